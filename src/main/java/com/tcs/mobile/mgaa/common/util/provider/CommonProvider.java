package com.tcs.mobile.mgaa.common.util.provider;

import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler provider that Koin hands every view model: calls on Rx's io pool, results on the
 * main thread.
 */
public class CommonProvider implements BaseSchedulerProvider {
    @Override
    public Scheduler io() {
        // io is an unbounded pool meant for blocking work such as network and disk calls.
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        // Results arrive on the main thread, so observers can touch views directly.
        return AndroidSchedulers.mainThread();
    }
}
