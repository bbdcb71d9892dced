package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.notification.NotificationViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds NotificationViewModel, the list counterpart of NotificationDetailViewModel, from the same
 * two dependencies.
 */
final class NotificationViewModelFactory extends Lambda<NotificationViewModel> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NotificationViewModel> {

    public static final NotificationViewModelFactory INSTANCE = new NotificationViewModelFactory();

    NotificationViewModelFactory() {
        super(2);
    }

    @Override
    public final NotificationViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        // The dependencies are resolved by class in constructor order: CommonProvider, then
        // AppRepository.
        return new NotificationViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
