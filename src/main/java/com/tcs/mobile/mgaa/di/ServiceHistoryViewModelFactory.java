/*
 * Is the creation function attached to the ServiceHistoryViewModel factory definition in
 * ViewModelModuleConfig. Koin calls invoke with the requesting scope and the parameters, and both
 * are null-checked first. The two dependencies are then resolved from that scope, CommonProvider
 * before AppRepository, and a new instance is returned on every call.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.history2.ServiceHistoryViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds ServiceHistoryViewModel from a CommonProvider and an AppRepository.
 */
final class ServiceHistoryViewModelFactory extends Lambda<ServiceHistoryViewModel> implements Function2<Scope, DefinitionParameters, ServiceHistoryViewModel> {

    public static final ServiceHistoryViewModelFactory INSTANCE = new ServiceHistoryViewModelFactory();

    ServiceHistoryViewModelFactory() {
        super(2);
    }

    @Override
    public final ServiceHistoryViewModel invoke(Scope scope, DefinitionParameters params) {
        // Throws if the scope is null; the quoted name only labels the failure message.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        return new ServiceHistoryViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }


}
