/*
 * Provides the creation function that ViewModelModuleConfig registers for SplashViewModel, which
 * Koin invokes with a scope and parameters each time one is requested.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.service.model.SplashViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Produces SplashViewModel with its no-argument constructor and resolves nothing from the scope.
 */
final class SplashViewModelFactory extends Lambda<SplashViewModel> implements Function2<Scope, DefinitionParameters, SplashViewModel> {

    public static final SplashViewModelFactory INSTANCE = new SplashViewModelFactory();

    SplashViewModelFactory() {
        super(2);
    }

    @Override
    public final SplashViewModel invoke(Scope scope, DefinitionParameters params) {
        // A null scope or parameter holder still makes the call throw before the view model is
        // created.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        return new SplashViewModel();
    }
}
