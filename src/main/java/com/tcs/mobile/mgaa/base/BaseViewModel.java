/*
 * Base for view models that gather RxJava subscriptions in one CompositeDisposable and dispose
 * them all in onCleared. It also exposes LiveData for errors and a loading flag for the UI to
 * observe.
 */
package com.tcs.mobile.mgaa.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModel extends ViewModel {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final MutableLiveData<Throwable> onError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<String> showError = new MutableLiveData<>();

    public final void addToDisposable(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "<this>");
        // If the composite has already been disposed, RxJava disposes the added item at once
        // instead of keeping it.
        this.compositeDisposable.add(disposable);
    }

    public final MutableLiveData<Throwable> getOnError() {
        return this.onError;
    }

    public final MutableLiveData<String> getShowError() {
        return this.showError;
    }

    public final MutableLiveData<Boolean> isLoading() {
        return this.isLoading;
    }

    public final void launchDisposable(Function0<? extends Disposable> job) {
        Intrinsics.checkNotNullParameter(job, "job");
        // The job runs immediately, and its returned Disposable is tracked in the same way as in
        // addToDisposable.
        this.compositeDisposable.add(job.invoke());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // dispose rather than clear, so anything added afterwards is also disposed at once.
        this.compositeDisposable.dispose();
    }
}
