package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.appointment.create.AppointmentCreateViewModel;

import g.y.c.p;
import g.y.d.j_2;
import g.y.d.k_2;
import g.y.d.t;

/**
 * Builds AppointmentCreateViewModel. The class name reverses the words of the view model it
 * produces.
 */
final class CreateAppointmentViewModelFactory extends k_2 implements p<j.a.b.m.a_2, j.a.b.j.a_2, AppointmentCreateViewModel> {

    public static final CreateAppointmentViewModelFactory INSTANCE = new CreateAppointmentViewModelFactory();

    CreateAppointmentViewModelFactory() {
        super(2);
    }

    @Override
    public final AppointmentCreateViewModel invoke(j.a.b.m.a_2 scope, j.a.b.j.a_2 params) {
        j_2.e(scope, "$this$viewModel");
        j_2.e(params, "it");
        // CommonProvider and then AppRepository are resolved by class, in the order the
        // constructor expects them.
        return new AppointmentCreateViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.e(t.a(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null, null), (AppRepository) scope.e(t.a(AppRepository.class),
                null, null));
    }
}
