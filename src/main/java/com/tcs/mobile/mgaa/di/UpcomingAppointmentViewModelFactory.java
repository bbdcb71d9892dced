package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.upcomingappointment.UpcomingAppointmentViewModel;

import g.y.c.p;
import g.y.d.j_2;
import g.y.d.k_2;
import g.y.d.t;

/**
 * Builds UpcomingAppointmentViewModel from the same two scope dependencies the past appointment
 * factory uses.
 */
final class UpcomingAppointmentViewModelFactory extends k_2 implements p<j.a.b.m.a_2, j.a.b.j.a_2, UpcomingAppointmentViewModel> {

    public static final UpcomingAppointmentViewModelFactory INSTANCE = new UpcomingAppointmentViewModelFactory();

    UpcomingAppointmentViewModelFactory() {
        super(2);
    }

    @Override
    public final UpcomingAppointmentViewModel invoke(j.a.b.m.a_2 scope, j.a.b.j.a_2 params) {
        j_2.e(scope, "$this$viewModel");
        j_2.e(params, "it");
        // The dependencies are resolved by class in the constructor's order: CommonProvider first,
        // then AppRepository.
        return new UpcomingAppointmentViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.e(t.a(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null, null), (AppRepository) scope.e(t.a(AppRepository.class),
                null, null));
    }
}
