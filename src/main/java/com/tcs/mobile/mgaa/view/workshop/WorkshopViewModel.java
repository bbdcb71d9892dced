package com.tcs.mobile.mgaa.view.workshop;

import com.tcs.mobile.mgaa.base.BaseViewModel;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.common.view.RxExtensionsKt;
import com.tcs.mobile.mgaa.common.helper.scheduler.BaseSchedulerProvider;
import com.tcs.mobile.mgaa.common.utils.liveData.AppLiveData;
import com.tcs.mobile.service.model.WorkShop;

import e.a.w.b_2;

import g.y.d.j_2;

import java.util.List;

public final class WorkshopViewModel extends BaseViewModel {

    private final BaseSchedulerProvider baseSchedulerProvider;

    private final AppRepository commonRepository;

    private final AppLiveData<List<WorkShop>> onWorkShopResponse;

    public WorkshopViewModel(BaseSchedulerProvider baseSchedulerProvider, AppRepository commonRepository) {
        super();
        j_2.e(baseSchedulerProvider, "baseSchedulerProvider");
        j_2.e(commonRepository, "commonRepository");
        this.baseSchedulerProvider = baseSchedulerProvider;
        this.commonRepository = commonRepository;
        this.onWorkShopResponse = new AppLiveData<>();
    }

    public final void getAllWorkShop() {
        WorkshopViewModel viewModel = this;
        // Results are delivered on the provider's schedulers, and isLoading is toggled around the
        // request by the loading helper.
        b_2 disposable = RxExtensionsKt.loading(RxExtensionsKt.withScheduler(commonRepository.getAllWorkShops(), this.baseSchedulerProvider), isLoading()).l((list) -> {
            j_2.e(viewModel, "this$0");
            // setValue expects the main thread, so the scheduler provider must observe there.
            viewModel.getOnWorkShopResponse().setValue(list);
        }, (e1) -> {
            j_2.e(viewModel, "this$0");
            viewModel.getOnError().setValue(e1);
        });

        j_2.d(disposable, "commonRepository.getAllWorkShops()\n      .withScheduler(baseSchedulerProvider)\n      .loading(isLoading)\n      .subscribe(\n        {\n          onWorkShopResponse.value = it\n        },\n        {\n          onError.value = it\n        }\n      )");
        // Registered for disposal with the view model so the request is cancelled when it is
        // cleared. Each call starts a new request.
        addToDisposable(disposable);
    }

    public final AppLiveData<List<WorkShop>> getOnWorkShopResponse() {
        return this.onWorkShopResponse;
    }
}
