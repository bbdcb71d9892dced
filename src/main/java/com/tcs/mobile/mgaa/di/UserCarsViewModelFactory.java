package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.carappointments.UserCarsViewModel;

import g.y.c.p;
import g.y.d.j_2;
import g.y.d.k_2;
import g.y.d.t;

/**
 * Builds UserCarsViewModel using only dependencies resolved from the scope.
 */
final class UserCarsViewModelFactory extends k_2 implements p<j.a.b.m.a_2, j.a.b.j.a_2, UserCarsViewModel> {

    public static final UserCarsViewModelFactory INSTANCE = new UserCarsViewModelFactory();

    UserCarsViewModelFactory() {
        super(2);
    }

    @Override
    public final UserCarsViewModel invoke(j.a.b.m.a_2 scope, j.a.b.j.a_2 params) {
        j_2.e(scope, "$this$viewModel");
        j_2.e(params, "it");
        // CommonProvider and then AppRepository are resolved by class, matching the constructor's
        // parameter order.
        return new UserCarsViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.e(t.a(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null, null), (AppRepository) scope.e(t.a(AppRepository.class),
                null, null));
    }
}
