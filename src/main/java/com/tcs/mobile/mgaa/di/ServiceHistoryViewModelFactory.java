package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.history2.ServiceHistoryViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds ServiceHistoryViewModel from a CommonProvider and an AppRepository.
 */
final class ServiceHistoryViewModelFactory extends Lambda<ServiceHistoryViewModel> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ServiceHistoryViewModel> {

    public static final ServiceHistoryViewModelFactory INSTANCE = new ServiceHistoryViewModelFactory();

    ServiceHistoryViewModelFactory() {
        super(2);
    }

    @Override
    public final ServiceHistoryViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        // CommonProvider is resolved first and AppRepository second, matching the constructor's
        // argument order.
        return new ServiceHistoryViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }


}
