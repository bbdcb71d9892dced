/*
 * Holds the workshop list for WorkshopFragment. getAllWorkShop fetches all workshops from the
 * repository through the scheduler provider and drives isLoading during the call. It then posts
 * the list into onWorkShopResponse or the failure into onError, and adds the subscription to the
 * base class's disposables.
 */
package com.tcs.mobile.mgaa.view.workshop;

import com.tcs.mobile.mgaa.base.BaseViewModel;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.common.view.RxExtensionsKt;
import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;
import androidx.lifecycle.MutableLiveData;
import com.tcs.mobile.service.model.WorkShop;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WorkshopViewModel extends BaseViewModel {

    private final BaseSchedulerProvider baseSchedulerProvider;

    private final AppRepository commonRepository;

    private final MutableLiveData<List<WorkShop>> onWorkShopResponse;

    public WorkshopViewModel(BaseSchedulerProvider baseSchedulerProvider, AppRepository commonRepository) {
        super();
        Intrinsics.checkNotNullParameter(baseSchedulerProvider, "baseSchedulerProvider");
        Intrinsics.checkNotNullParameter(commonRepository, "commonRepository");
        this.baseSchedulerProvider = baseSchedulerProvider;
        this.commonRepository = commonRepository;
        // Starts with no value, so observers receive nothing until the first successful load.
        this.onWorkShopResponse = new MutableLiveData<>();
    }

    public final void getAllWorkShop() {
        // Each call starts a new request, and a later result overwrites the earlier one.
        // LiveData.setValue must run on the main thread.
        Disposable disposable = RxExtensionsKt.loading(RxExtensionsKt.withScheduler(commonRepository.getAllWorkShops(), this.baseSchedulerProvider), isLoading()).subscribe((list) -> {
            getOnWorkShopResponse().setValue(list);
        }, (error) -> {
            getOnError().setValue(error);
        });

        addToDisposable(disposable);
    }

    public final MutableLiveData<List<WorkShop>> getOnWorkShopResponse() {
        return this.onWorkShopResponse;
    }
}
