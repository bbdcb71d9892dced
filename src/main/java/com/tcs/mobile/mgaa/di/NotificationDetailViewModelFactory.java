package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.notification.detail.NotificationDetailViewModel;

import g.y.c.p;
import g.y.d.j_2;
import g.y.d.k_2;
import g.y.d.t;

/**
 * Builds NotificationDetailViewModel from scope dependencies alone. Nothing from params reaches
 * the constructor.
 */
final class NotificationDetailViewModelFactory extends k_2 implements p<j.a.b.m.a_2, j.a.b.j.a_2, NotificationDetailViewModel> {

    public static final NotificationDetailViewModelFactory INSTANCE = new NotificationDetailViewModelFactory();

    NotificationDetailViewModelFactory() {
        super(2);
    }

    @Override
    public final NotificationDetailViewModel invoke(j.a.b.m.a_2 scope, j.a.b.j.a_2 params) {
        j_2.e(scope, "$this$viewModel");
        j_2.e(params, "it");
        // Resolution order follows the constructor: CommonProvider first, then AppRepository, both
        // looked up by class.
        return new NotificationDetailViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.e(t.a(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null,
                null), (AppRepository) scope.e(t.a(AppRepository.class),
                null, null));
    }
}
