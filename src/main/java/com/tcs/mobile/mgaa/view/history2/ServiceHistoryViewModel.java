/*
 * Loads the user's cars, and the service history of a chosen registration number, from the
 * repository and exposes both as LiveData; failures go to the base onError. The fragment calls
 * getUserCars first, then getHistoryService for each selected car. regNumber records the number
 * whose history last loaded.
 */
package com.tcs.mobile.mgaa.view.history2;

import com.tcs.mobile.mgaa.base.BaseViewModel;
import com.tcs.mobile.mgaa.common.view.RxExtensionsKt;
import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;
import androidx.lifecycle.MutableLiveData;
import com.tcs.mobile.history.HistoryService;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.service.model.CarModel;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ServiceHistoryViewModel extends BaseViewModel {

    private final BaseSchedulerProvider baseSchedulerProvider;
    private final AppRepository commonRepository;

    public final MutableLiveData<List<HistoryService>> getOnHistoryServiceResponse() {
        return this.onHistoryServiceResponse;
    }

    public final String getRegNumber() {
        return this.regNumber;
    }

    public final void setRegNumber(String regNumber) {
        // Null is rejected with Kotlin's NullPointerException, so regNumber starts as an empty
        // string and only ever changes to non-null values.
        Intrinsics.checkNotNullParameter(regNumber, "<set-?>");
        this.regNumber = regNumber;
    }

    public final MutableLiveData<List<CarModel>> getUserCarsResponse() {
        return this.userCarsResponse;
    }

    public final void setUserCarsResponse(MutableLiveData<List<CarModel>> userCarsResponse) {
        // Observers already attached to the old LiveData are not moved to the new one, so any
        // replacement must happen before the fragment subscribes.
        Intrinsics.checkNotNullParameter(userCarsResponse, "<set-?>");
        this.userCarsResponse = userCarsResponse;
    }

    public final void getHistoryService(String regNo) {
        Intrinsics.checkNotNullParameter(regNo, "regNo");
        Disposable disposable = RxExtensionsKt.loading(RxExtensionsKt.withScheduler(commonRepository.getHistoryService(regNo), baseSchedulerProvider), isLoading()).subscribe(res -> {
            getOnHistoryServiceResponse().setValue(res);
            // Set only on success and after the list is posted, so a failed request leaves the
            // previous number in place.
            setRegNumber(regNo);
        }, e -> getOnError().setValue(e));
        addToDisposable(disposable);
    }

    public final void getUserCars() {
        // Unlike the history request, this call is not wrapped by loading, so it does not pass
        // through isLoading.
        Disposable disposable = RxExtensionsKt.withScheduler(commonRepository.getUserCars(), baseSchedulerProvider).subscribe(res -> getUserCarsResponse().setValue(res), e -> getOnError().setValue(e));
        addToDisposable(disposable);
    }

    private final MutableLiveData<List<HistoryService>> onHistoryServiceResponse;

    private String regNumber;

    private MutableLiveData<List<CarModel>> userCarsResponse;

    public ServiceHistoryViewModel(BaseSchedulerProvider baseSchedulerProvider, AppRepository commonRepository) {
        super();
        this.baseSchedulerProvider = baseSchedulerProvider;
        this.commonRepository = commonRepository;
        this.userCarsResponse = new MutableLiveData<>();
        this.onHistoryServiceResponse = new MutableLiveData<>();
        this.regNumber = "";
    }

}
