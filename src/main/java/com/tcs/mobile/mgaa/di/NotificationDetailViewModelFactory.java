package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.notification.detail.NotificationDetailViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds NotificationDetailViewModel from scope dependencies alone. Nothing from params reaches
 * the constructor.
 */
final class NotificationDetailViewModelFactory extends Lambda<NotificationDetailViewModel> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, NotificationDetailViewModel> {

    public static final NotificationDetailViewModelFactory INSTANCE = new NotificationDetailViewModelFactory();

    NotificationDetailViewModelFactory() {
        super(2);
    }

    @Override
    public final NotificationDetailViewModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        // Resolution order follows the constructor: CommonProvider first, then AppRepository, both
        // looked up by class.
        return new NotificationDetailViewModel((com.tcs.mobile.mgaa.common.util.provider.CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(com.tcs.mobile.mgaa.common.util.provider.CommonProvider.class),
                null,
                null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
