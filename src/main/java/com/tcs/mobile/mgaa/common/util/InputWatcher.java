package com.tcs.mobile.mgaa.common.util;

import android.text.Editable;
import android.text.TextWatcher;

import io.reactivex.subjects.PublishSubject;

/**
 * Pushes the full text to the subject on every change, including an empty string when the field is
 * cleared.
 */
public final class InputWatcher implements TextWatcher {

    final PublishSubject<String> subject;

    InputWatcher(PublishSubject<String> subject) {
        this.subject = subject;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Emits the whole current text, not just the changed range.
        subject.onNext(charSequence.toString());
    }
}
