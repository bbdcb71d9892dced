package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.history2.ServiceHistoryViewModel;

import g.y.c.p;
import g.y.d.j_2;
import g.y.d.k_2;
import g.y.d.t;

/**
 * Despite its name, this factory builds ServiceHistoryViewModel from a CommonProvider and an
 * AppRepository.
 */
final class ChooseLanguageFactory extends k_2 implements p<j.a.b.m.a_2, j.a.b.j.a_2, ServiceHistoryViewModel> {

    public static final ChooseLanguageFactory INSTANCE = new ChooseLanguageFactory();

    ChooseLanguageFactory() {
        super(2);
    }

    @Override
    public final ServiceHistoryViewModel invoke(j.a.b.m.a_2 scope, j.a.b.j.a_2 params) {
        j_2.e(scope, "$this$viewModel");
        j_2.e(params, "it");
        // CommonProvider is resolved first and AppRepository second, matching the constructor's
        // argument order.
        return new ServiceHistoryViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.e(t.a(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null, null), (AppRepository) scope.e(t.a(AppRepository.class),
                null, null));
    }


}
