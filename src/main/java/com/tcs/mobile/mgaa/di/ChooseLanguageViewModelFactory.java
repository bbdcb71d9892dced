/*
 * Supplies the construction function for ChooseLanguageViewModel that ViewModelModuleConfig
 * attaches to its factory definition. On each request invoke null-checks its two arguments, asks
 * the Koin scope for a CommonProvider and then an AppRepository, and hands both to the constructor
 * in that order.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.chooseLanguage.ChooseLanguageViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds ChooseLanguageViewModel.
 */
final class ChooseLanguageViewModelFactory extends Lambda<ChooseLanguageViewModel> implements Function2<Scope, DefinitionParameters, ChooseLanguageViewModel> {

    public static final ChooseLanguageViewModelFactory INSTANCE = new ChooseLanguageViewModelFactory();

    ChooseLanguageViewModelFactory() {
        // 2 is the arity the Lambda base reports, matching the two parameters of invoke.
        super(2);
    }

    @Override
    public final ChooseLanguageViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        // If either lookup throws, the constructor is never reached and no view model is built.
        return new ChooseLanguageViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
