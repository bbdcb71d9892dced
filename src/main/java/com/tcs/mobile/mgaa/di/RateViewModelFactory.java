package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.rate.RateViewModel;

import g.y.c.p;
import g.y.d.j_2;
import g.y.d.k_2;
import g.y.d.t;

/**
 * Builds RateViewModel from the CommonProvider and AppRepository resolved from the scope.
 */
final class RateViewModelFactory extends k_2 implements p<j.a.b.m.a_2, j.a.b.j.a_2, RateViewModel> {

    public static final RateViewModelFactory INSTANCE = new RateViewModelFactory();

    RateViewModelFactory() {
        super(2);
    }

    @Override
    public final RateViewModel invoke(j.a.b.m.a_2 scope, j.a.b.j.a_2 params) {
        j_2.e(scope, "$this$viewModel");
        j_2.e(params, "it");
        // The two dependencies are looked up by class, in constructor order: CommonProvider, then
        // AppRepository.
        return new RateViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.e(t.a(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null,
                null), (AppRepository) scope.e(t.a(AppRepository.class),
                null, null));
    }
}
