/*
 * Same behaviour as InputWatcher: it pushes each text change into a PublishSubject and is attached
 * by ViewEvents.search.
 */
package com.tcs.mobile.mgaa.common.util;

import android.text.Editable;
import android.text.TextWatcher;

import io.reactivex.subjects.PublishSubject;

public final class SearchWatcher implements TextWatcher {

    final PublishSubject<String> subject;

    SearchWatcher(PublishSubject<String> subject) {
        this.subject = subject;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Emits the full text on every keystroke; no debounce is applied here, so subscribers see
        // each intermediate value.
        subject.onNext(charSequence.toString());

    }
}
