/*
 * Loads the user's history requests from the repository and publishes them through LiveData to the
 * history fragment.
 */
package com.tcs.mobile.mgaa.view.history;

import com.tcs.mobile.mgaa.base.BaseViewModel;
import com.tcs.mobile.mgaa.common.view.RxExtensionsKt;
import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;
import androidx.lifecycle.MutableLiveData;
import com.tcs.mobile.history.HistoryRequest;
import com.tcs.mobile.mgaa.data.repository.AppRepository;

import io.reactivex.disposables.Disposable;

import java.util.List;

public final class HistoryViewModel extends BaseViewModel {
	private final BaseSchedulerProvider baseSchedulerProvider;
	private final AppRepository commonRepository;

	public final MutableLiveData<List<HistoryRequest>> getOnHistoryRequestResponse() {
		return this.onHistoryRequestResponse;
	}

	public final void getHistoryRequests() {
		// The repository call runs on the provider's schedulers and is wrapped by loading with
		// isLoading. A result is posted to onHistoryRequestResponse and a failure to the base
		// onError, and the subscription is handed to the base disposable collection.
		Disposable disposable = RxExtensionsKt.loading(RxExtensionsKt.withScheduler(commonRepository.getHistoryRequests(), baseSchedulerProvider), isLoading()).subscribe(res -> getOnHistoryRequestResponse().setValue(res), it -> getOnError().setValue(it));
		addToDisposable(disposable);
	}

	private final MutableLiveData<List<HistoryRequest>> onHistoryRequestResponse;

	public HistoryViewModel(BaseSchedulerProvider baseSchedulerProvider, AppRepository commonRepository) {
		super();
		this.baseSchedulerProvider = baseSchedulerProvider;
		this.commonRepository = commonRepository;
		// Created in the constructor, so the fragment can observe it before any request finishes.
		this.onHistoryRequestResponse = new MutableLiveData<>();
	}
}
