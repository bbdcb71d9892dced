/*
 * Supplies the construction function for WorkshopViewModel that ViewModelModuleConfig attaches to
 * its factory definition. invoke null-checks the scope and parameters, resolves CommonProvider and
 * then AppRepository from the scope, and returns a new WorkshopViewModel built from them on each
 * call.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.workshop.WorkshopViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class WorkshopViewModelFactory extends Lambda<WorkshopViewModel> implements Function2<Scope, DefinitionParameters, WorkshopViewModel> {

    public static final WorkshopViewModelFactory INSTANCE = new WorkshopViewModelFactory();

    WorkshopViewModelFactory() {
        // Arity 2 for the Lambda base, one for each invoke argument.
        super(2);
    }

    @Override
    public final WorkshopViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        // If either lookup throws, no view model is created.
        return new WorkshopViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
