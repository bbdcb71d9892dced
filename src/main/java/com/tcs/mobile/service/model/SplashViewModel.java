package com.tcs.mobile.service.model;

import com.tcs.mobile.mgaa.base.BaseViewModel;

/**
 * No members of its own; everything it does comes from BaseViewModel.
 */
public final class SplashViewModel extends BaseViewModel {
}
