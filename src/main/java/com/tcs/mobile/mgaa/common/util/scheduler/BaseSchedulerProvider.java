package com.tcs.mobile.mgaa.common.util.scheduler;

import io.reactivex.Scheduler;

/**
 * The schedulers a view model runs its calls on (io) and delivers their results on (ui).
 */
public interface BaseSchedulerProvider {
    /**
     * Scheduler the work is subscribed on; blocking calls belong here.
     */
    Scheduler io();

    /**
     * Scheduler the results are delivered on.
     */
    Scheduler ui();
}
