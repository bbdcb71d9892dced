/*
 * Supplies the function the view-model module calls to make a RateViewModel. After null checks on
 * the scope and parameters, it looks up a CommonProvider and an AppRepository by class in the
 * scope and passes them, in that order, to a new RateViewModel.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.rate.RateViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class RateViewModelFactory extends Lambda<RateViewModel> implements Function2<Scope, DefinitionParameters, RateViewModel> {

    public static final RateViewModelFactory INSTANCE = new RateViewModelFactory();

    RateViewModelFactory() {
        super(2);
    }

    @Override
    public final RateViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        // A lookup that throws stops creation before the constructor is called.
        return new RateViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null,
                null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
