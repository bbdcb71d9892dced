package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.workshop.WorkshopViewModel;

import g.y.c.p;
import g.y.d.j_2;
import g.y.d.k_2;
import g.y.d.t;

/**
 * Builds WorkshopViewModel from the CommonProvider and AppRepository held in the scope.
 */
final class WorkshopViewModelFactory extends k_2 implements p<j.a.b.m.a_2, j.a.b.j.a_2, WorkshopViewModel> {

    public static final WorkshopViewModelFactory INSTANCE = new WorkshopViewModelFactory();

    WorkshopViewModelFactory() {
        super(2);
    }

    @Override
    public final WorkshopViewModel invoke(j.a.b.m.a_2 scope, j.a.b.j.a_2 params) {
        j_2.e(scope, "$this$viewModel");
        j_2.e(params, "it");
        // The lookup order matches the constructor arguments: CommonProvider first, then
        // AppRepository.
        return new WorkshopViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.e(t.a(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null, null), (AppRepository) scope.e(t.a(AppRepository.class),
                null, null));
    }
}
