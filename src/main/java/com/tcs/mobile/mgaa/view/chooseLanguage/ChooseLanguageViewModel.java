package com.tcs.mobile.mgaa.view.chooseLanguage;

import com.tcs.mobile.mgaa.base.BaseViewModel;
import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;

/**
 * Holds the scheduler provider and repository but starts no requests and adds no state to the
 * base view model.
 */
public final class ChooseLanguageViewModel extends BaseViewModel {
	private final BaseSchedulerProvider baseSchedulerProvider;
	private final AppRepository commonRepository;

	public ChooseLanguageViewModel(BaseSchedulerProvider baseSchedulerProvider, AppRepository commonRepository) {
		super();
		this.baseSchedulerProvider = baseSchedulerProvider;
		this.commonRepository = commonRepository;
	}
}
