package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.notification.NotificationViewModel;

import g.y.c.p;
import g.y.d.j_2;
import g.y.d.k_2;
import g.y.d.t;

/**
 * Builds NotificationViewModel, the list counterpart of NotificationDetailViewModel, from the same
 * two dependencies.
 */
final class NotificationViewModelFactory extends k_2 implements p<j.a.b.m.a_2, j.a.b.j.a_2, NotificationViewModel> {

    public static final NotificationViewModelFactory INSTANCE = new NotificationViewModelFactory();

    NotificationViewModelFactory() {
        super(2);
    }

    @Override
    public final NotificationViewModel invoke(j.a.b.m.a_2 scope, j.a.b.j.a_2 params) {
        j_2.e(scope, "$this$viewModel");
        j_2.e(params, "it");
        // The dependencies are resolved by class in constructor order: CommonProvider, then
        // AppRepository.
        return new NotificationViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.e(t.a(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null, null), (AppRepository) scope.e(t.a(AppRepository.class),
                null, null));
    }
}
