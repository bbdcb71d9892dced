/*
 * Submits rating feedback. The screen fills or replaces rateRequest, then calls updateRateService,
 * which logs the request as JSON and sends it through the repository while driving the inherited
 * loading flag. A response is routed one of three ways: rateServiceResponse gets false for an
 * empty message or true for success, and onFailedRateServiceResponse gets the message otherwise. A
 * stream error goes to both the inherited error LiveData and onUpdateError. Every LiveData field
 * can be swapped through its setter, so observers must watch the current instance.
 */
package com.tcs.mobile.mgaa.view.rate;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;

import com.tcs.mobile.mgaa.base.BaseViewModel;
import com.tcs.mobile.mgaa.common.view.RxExtensionsKt;
import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;
import androidx.lifecycle.MutableLiveData;
import com.tcs.mobile.mgaa.appointment.FeedbackRequest;
import com.tcs.mobile.mgaa.data.repository.AppRepository;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class RateViewModel
  extends BaseViewModel
{
  private final BaseSchedulerProvider baseSchedulerProvider;
  private final AppRepository commonRepository;
  private MutableLiveData<Boolean> onCreateError;
  private MutableLiveData<String> onFailedRateServiceResponse;
  private MutableLiveData<Boolean> onUpdateError;
  private MutableLiveData<Boolean> rateServiceResponse;
  private FeedbackRequest rateRequest;
  
  public RateViewModel(BaseSchedulerProvider schedulerProvider, AppRepository appRepository)
  {
    baseSchedulerProvider = schedulerProvider;
    commonRepository = appRepository;
    // rateRequest starts out as a request built with null arguments, and setRateRequest rejects
    // null, so the field is never null.
    rateRequest = new FeedbackRequest(null, null, null, null, null, null, 63, null);
    
    onFailedRateServiceResponse = new MutableLiveData();
    onCreateError = new MutableLiveData();
    rateServiceResponse = new MutableLiveData();
    onUpdateError = new MutableLiveData();
  }
  
  public final MutableLiveData<Boolean> getOnCreateError()
  {
    return onCreateError;
  }
  
  public final MutableLiveData<String> getOnFailedRateServiceResponse()
  {
    return onFailedRateServiceResponse;
  }
  
  public final MutableLiveData<Boolean> getOnUpdateError()
  {
    return onUpdateError;
  }
  
  public final FeedbackRequest getRateRequest()
  {
    return rateRequest;
  }
  
  public final MutableLiveData<Boolean> getRateServiceResponse()
  {
    return rateServiceResponse;
  }
  
  public final void setOnCreateError(MutableLiveData<Boolean> liveData)
  {
    Intrinsics.checkNotNullParameter(liveData, "<set-?>");
    onCreateError = liveData;
  }
  
  public final void setOnFailedRateServiceResponse(MutableLiveData<String> liveData)
  {
    Intrinsics.checkNotNullParameter(liveData, "<set-?>");
    onFailedRateServiceResponse = liveData;
  }
  
  public final void setOnUpdateError(MutableLiveData<Boolean> liveData)
  {
    Intrinsics.checkNotNullParameter(liveData, "<set-?>");
    onUpdateError = liveData;
  }
  
  public final void setRateRequest(FeedbackRequest request)
  {
    Intrinsics.checkNotNullParameter(request, "<set-?>");
    rateRequest = request;
  }
  
  public final void setRateServiceResponse(MutableLiveData<Boolean> liveData)
  {
    Intrinsics.checkNotNullParameter(liveData, "<set-?>");
    rateServiceResponse = liveData;
  }
  
  @SuppressLint({"LogNotTimber"})
  public final void updateRateService()
  {
    // The full request body is logged at error level on every call.
    Log.e("Data request::: ", new Gson().toJson(rateRequest));
    
    Disposable disposable = RxExtensionsKt.loading(RxExtensionsKt.withScheduler(commonRepository.updateRateService(rateRequest), baseSchedulerProvider), isLoading()).subscribe(
      response -> {
        // a missing or empty message counts as a failed update
        CharSequence message = response.getMessage();
        if (message == null || message.length() == 0) {
          getRateServiceResponse().setValue(Boolean.FALSE);
          return;
        }
        // Success is checked only once a non-empty message is present, so a successful response
        // with an empty message still reports false.
        if (response.isSuccess()) {
          getRateServiceResponse().setValue(Boolean.TRUE);
          return;
        }
        // A failure that carries a message leaves rateServiceResponse untouched; only
        // onFailedRateServiceResponse fires.
        getOnFailedRateServiceResponse().setValue(response.getMessage());
        Log.e("ERROR======", String.valueOf(response.getMessage()));
      },
      error -> {
        getOnError().setValue(error);
        getOnUpdateError().setValue(Boolean.TRUE);
      });
    addToDisposable(disposable);
  }
}
