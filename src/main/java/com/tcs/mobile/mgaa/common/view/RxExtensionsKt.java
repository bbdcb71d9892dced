package com.tcs.mobile.mgaa.common.view;

import androidx.lifecycle.MutableLiveData;

import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public final class RxExtensionsKt {
    // Posts true while subscribed and false once the stream ends.
    public static final <T> Single<T> loading(@NotNull Single<T> single, @NotNull final MutableLiveData<Boolean> liveData) {
        // postValue is used because subscription may happen off the main thread.
        Single<T> loadingSingle = single
                .doOnSubscribe(disposable -> liveData.postValue(true))
                .doFinally(() -> liveData.postValue(false));
        return loadingSingle;
    }

    public static final <T> Flowable<T> loading(@NotNull Flowable<T> flowable, @NotNull final MutableLiveData<Boolean> liveData) {
        // On dispose before subscribe completes, false is still posted.
        Flowable<T> loadingFlowable = flowable
                .doOnSubscribe(subscription -> liveData.postValue(true))
                .doFinally(() -> liveData.postValue(false));
        return loadingFlowable;
    }

    public static final <T> Observable<T> withScheduler(@NotNull Observable<T> observable, @NotNull BaseSchedulerProvider scheduler) {
        // Work runs on io, results arrive on ui; subscribeOn placement anywhere upstream has the
        // same effect, but observeOn only affects what comes after it.
        Observable<T> observableWithScheduler = observable.subscribeOn(scheduler.io()).observeOn(scheduler.ui());
        return observableWithScheduler;
    }

    public static final <T> Flowable<T> withScheduler(@NotNull Flowable<T> flowable, @NotNull BaseSchedulerProvider scheduler) {
        Flowable<T> flowableWithScheduler = flowable.subscribeOn(scheduler.io()).observeOn(scheduler.ui());
        return flowableWithScheduler;
    }

    public static final <T> Single<T> withScheduler(@NotNull Single<T> single, @NotNull BaseSchedulerProvider scheduler) {
        Single<T> singleWithScheduler = single.subscribeOn(scheduler.io()).observeOn(scheduler.ui());
        return singleWithScheduler;
    }

    public static final Completable withScheduler(@NotNull Completable fCompletable, @NotNull BaseSchedulerProvider scheduler) {
        Completable subjectWithScheduler = fCompletable.subscribeOn(scheduler.io()).observeOn(scheduler.ui());
        return subjectWithScheduler;
    }
}
