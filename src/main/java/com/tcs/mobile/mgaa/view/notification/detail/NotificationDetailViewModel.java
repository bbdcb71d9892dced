/*
 * Loads the detail of a single notification. A caller first sets notificationId, then calls
 * getNotificationDetail. That method fetches the detail through the repository on the scheduler
 * provider's threads and drives the inherited loading flag. The result is posted to
 * onGetNotificationDetailResponse, any error goes to the inherited error LiveData, and the
 * subscription is handed to the base class's disposables.
 */
package com.tcs.mobile.mgaa.view.notification.detail;

import com.tcs.mobile.mgaa.base.BaseViewModel;
import com.tcs.mobile.mgaa.common.view.RxExtensionsKt;
import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;
import androidx.lifecycle.MutableLiveData;
import com.tcs.mobile.history.NotificationObject;
import com.tcs.mobile.mgaa.data.repository.AppRepository;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationDetailViewModel
  extends BaseViewModel
{
  private final BaseSchedulerProvider baseSchedulerProvider;
  private final AppRepository commonRepository;
  public String notificationId;
  private final MutableLiveData<NotificationObject> onGetNotificationDetailResponse;
  
  public NotificationDetailViewModel(BaseSchedulerProvider schedulerProvider, AppRepository appRepository)
  {
    baseSchedulerProvider = schedulerProvider;
    commonRepository = appRepository;
    onGetNotificationDetailResponse = new MutableLiveData();
  }
  
  public final void getNotificationDetail()
  {
    // getNotificationId throws if setNotificationId was never called, so the id must be set before
    // this runs.
    addToDisposable(RxExtensionsKt.loading(RxExtensionsKt.withScheduler(commonRepository.getNotificationDetail(getNotificationId()), baseSchedulerProvider), isLoading())
      .subscribe(response -> getOnGetNotificationDetailResponse().setValue(response), error -> getOnError().setValue(error)));
  }
  
  public final String getNotificationId()
  {
    String id = notificationId;
    if (id == null) {
      Intrinsics.throwUninitializedPropertyAccessException("notificationId");
    }
    return id;
  }
  
  public final MutableLiveData<NotificationObject> getOnGetNotificationDetailResponse()
  {
    return onGetNotificationDetailResponse;
  }
  
  public final void setNotificationId(String id)
  {
    Intrinsics.checkNotNullParameter(id, "<set-?>");
    notificationId = id;
  }
}
