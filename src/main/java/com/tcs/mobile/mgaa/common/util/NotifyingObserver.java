/*
 * Adapts a Kotlin function into a LiveData Observer that calls it only for non-null values, so
 * null updates are skipped without notice.
 */
package com.tcs.mobile.mgaa.common.util;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotifyingObserver<T> implements Observer<T> {

    private final Function1<T, Unit> notifier;

    public NotifyingObserver(Function1<? super T, Unit> notifier) {
        super();
        this.notifier = (Function1<T, Unit>) notifier;
    }

    @Override
    public void onChanged(T value) {
        if (value != null) {
            notifier.invoke(value);
        }

    }
}
