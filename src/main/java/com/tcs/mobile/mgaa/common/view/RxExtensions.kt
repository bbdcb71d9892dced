package com.tcs.mobile.mgaa.common.view

import androidx.lifecycle.MutableLiveData

import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

// Posts true while subscribed and false once the stream ends.
fun <T> Single<T>.loading(liveData: MutableLiveData<Boolean>): Single<T> {
    // postValue is used because subscription may happen off the main thread.
    val loadingSingle = this
            .doOnSubscribe { liveData.postValue(true) }
            .doFinally { liveData.postValue(false) }
    return loadingSingle
}

fun <T> Flowable<T>.loading(liveData: MutableLiveData<Boolean>): Flowable<T> {
    // On dispose before subscribe completes, false is still posted.
    val loadingFlowable = this
            .doOnSubscribe { liveData.postValue(true) }
            .doFinally { liveData.postValue(false) }
    return loadingFlowable
}

fun <T> Observable<T>.withScheduler(scheduler: BaseSchedulerProvider): Observable<T> {
    // Work runs on io, results arrive on ui; subscribeOn placement anywhere upstream has the
    // same effect, but observeOn only affects what comes after it.
    val observableWithScheduler = this.subscribeOn(scheduler.io()).observeOn(scheduler.ui())
    return observableWithScheduler
}

fun <T> Flowable<T>.withScheduler(scheduler: BaseSchedulerProvider): Flowable<T> {
    val flowableWithScheduler = this.subscribeOn(scheduler.io()).observeOn(scheduler.ui())
    return flowableWithScheduler
}

fun <T> Single<T>.withScheduler(scheduler: BaseSchedulerProvider): Single<T> {
    val singleWithScheduler = this.subscribeOn(scheduler.io()).observeOn(scheduler.ui())
    return singleWithScheduler
}

fun Completable.withScheduler(scheduler: BaseSchedulerProvider): Completable {
    val subjectWithScheduler = this.subscribeOn(scheduler.io()).observeOn(scheduler.ui())
    return subjectWithScheduler
}
