package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.chooseLanguage.ChooseLanguageViewModel;

import g.y.c.p;
import g.y.d.j_2;
import g.y.d.k_2;
import g.y.d.t;

/**
 * Builds ChooseLanguageViewModel. ServiceHistoryViewModel comes from ChooseLanguageFactory, not
 * from this class.
 */
final class ChooseLanguageViewModelFactory extends k_2 implements p<j.a.b.m.a_2, j.a.b.j.a_2, ChooseLanguageViewModel> {

    public static final ChooseLanguageViewModelFactory INSTANCE = new ChooseLanguageViewModelFactory();

    ChooseLanguageViewModelFactory() {
        super(2);
    }

    @Override
    public final ChooseLanguageViewModel invoke(j.a.b.m.a_2 scope, j.a.b.j.a_2 params) {
        j_2.e(scope, "$this$viewModel");
        j_2.e(params, "it");
        // CommonProvider is resolved first and AppRepository second, following the constructor's
        // argument order.
        return new ChooseLanguageViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.e(t.a(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null, null), (AppRepository) scope.e(t.a(AppRepository.class),
                null, null));
    }
}
