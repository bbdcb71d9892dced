/*
 * Fetches the user's cars from the repository and exposes them as LiveData. getUserCars runs the
 * request on the provider's schedulers and toggles the base loading flag while it runs. It then
 * publishes the list to userCarsResponse or the error to the base onError LiveData. The
 * subscription is handed to the base class for disposal.
 */
package com.tcs.mobile.mgaa.view.carappointments;

import com.tcs.mobile.mgaa.base.BaseViewModel;
import com.tcs.mobile.mgaa.common.view.RxExtensionsKt;
import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;
import androidx.lifecycle.MutableLiveData;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.service.model.CarModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public final class UserCarsViewModel extends BaseViewModel {
  private final BaseSchedulerProvider baseSchedulerProvider;
  private final AppRepository commonRepository;

  private MutableLiveData<List<CarModel>> userCarsResponse;

  public UserCarsViewModel(BaseSchedulerProvider baseSchedulerProvider, AppRepository commonRepository) {
    this.baseSchedulerProvider = baseSchedulerProvider;
    this.commonRepository = commonRepository;

    userCarsResponse = new MutableLiveData<>();
  }

  /**
   * Each call starts a new request. setValue must run on the main thread, so the provider's
   * observing scheduler is expected to be that thread.
   */
  public final void getUserCars() {
    Disposable disposable = RxExtensionsKt.loading(
            RxExtensionsKt.withScheduler(commonRepository.getUserCars(), baseSchedulerProvider),
            isLoading())
            .subscribe(
                    userCars -> {
                      userCarsResponse.setValue(userCars);
                    },
                    error -> {
                      getOnError().setValue(error);
                    }
            );
    addToDisposable(disposable);
  }

  public final MutableLiveData<List<CarModel>> getUserCarsResponse() {
    return this.userCarsResponse;
  }

  /**
   * Replacing the LiveData leaves observers of the old instance without further updates, so
   * callers should observe after any replacement.
   */
  public final void setUserCarsResponse(MutableLiveData<List<CarModel>> userCarsResponse) {
    this.userCarsResponse = userCarsResponse;
  }
}
