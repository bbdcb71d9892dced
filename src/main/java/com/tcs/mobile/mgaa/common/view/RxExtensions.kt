/*
 * Extensions that the Rx calls of a view model can chain: loading mirrors a stream's life in a
 * Boolean LiveData through postValue, which accepts calls from any thread, and withScheduler moves
 * subscription work onto the provider's io scheduler and delivery of results onto its ui
 * scheduler.
 */
package com.tcs.mobile.mgaa.common.view

import androidx.lifecycle.MutableLiveData

import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

// Posts true while subscribed and false once the stream ends.
fun <T> Single<T>.loading(liveData: MutableLiveData<Boolean>): Single<T> {
    return this
            .doOnSubscribe { liveData.postValue(true) }
            .doFinally { liveData.postValue(false) }
}

/**
 * doFinally also runs when the subscriber cancels, so the flag goes back to false even if the
 * screen stops listening midway.
 */
fun <T> Flowable<T>.loading(liveData: MutableLiveData<Boolean>): Flowable<T> {
    return this
            .doOnSubscribe { liveData.postValue(true) }
            .doFinally { liveData.postValue(false) }
}

fun <T> Observable<T>.withScheduler(scheduler: BaseSchedulerProvider): Observable<T> {
    return this.subscribeOn(scheduler.io()).observeOn(scheduler.ui())
}

fun <T> Flowable<T>.withScheduler(scheduler: BaseSchedulerProvider): Flowable<T> {
    return this.subscribeOn(scheduler.io()).observeOn(scheduler.ui())
}

fun <T> Single<T>.withScheduler(scheduler: BaseSchedulerProvider): Single<T> {
    return this.subscribeOn(scheduler.io()).observeOn(scheduler.ui())
}

fun Completable.withScheduler(scheduler: BaseSchedulerProvider): Completable {
    return this.subscribeOn(scheduler.io()).observeOn(scheduler.ui())
}
