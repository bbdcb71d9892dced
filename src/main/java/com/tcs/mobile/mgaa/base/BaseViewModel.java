package com.tcs.mobile.mgaa.base;

import androidx.lifecycle.l_2;
import androidx.lifecycle.p;

import com.tcs.mobile.mgaa.common.utils.liveData.MutableLiveData;

import e.a.w.b_2;

import g.y.d.j_2;

public abstract class BaseViewModel extends p {
    /**
     * Collects every subscription this view model starts so that all of them end together in
     * onCleared.
     */
    private final e.a.w.a_2 compositeDisposable = new e.a.w.a_2();
    private final MutableLiveData<Throwable> onError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final l_2<String> showError = new l_2<>();

    public final void addToDisposable(b_2 disposable) {
        j_2.e(disposable, "<this>");
        this.compositeDisposable.c(disposable);
    }

    public final MutableLiveData<Throwable> getOnError() {
        return this.onError;
    }

    public final l_2<String> getShowError() {
        return this.showError;
    }

    public final MutableLiveData<Boolean> isLoading() {
        return this.isLoading;
    }

    public final void launchDisposable(g.y.c.a_2<? extends b_2> job) {
        j_2.e(job, "job");
        // The job runs at once, and the disposable it returns is tracked until onCleared.
        this.compositeDisposable.c(job.invoke());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes all tracked subscriptions so they cannot deliver results after the view model
        // is gone.
        this.compositeDisposable.d();
    }
}
