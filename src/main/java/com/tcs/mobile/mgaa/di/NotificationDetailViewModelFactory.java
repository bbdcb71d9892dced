/*
 * Provides the creation function behind the NotificationDetailViewModel factory definition. Koin
 * passes in the current scope and the request's parameters; after both are null-checked, the scope
 * supplies a CommonProvider and an AppRepository, and a new NotificationDetailViewModel is made
 * from them.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.notification.detail.NotificationDetailViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class NotificationDetailViewModelFactory extends Lambda<NotificationDetailViewModel> implements Function2<Scope, DefinitionParameters, NotificationDetailViewModel> {

    public static final NotificationDetailViewModelFactory INSTANCE = new NotificationDetailViewModelFactory();

    NotificationDetailViewModelFactory() {
        super(2);
    }

    @Override
    public final NotificationDetailViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        // Each get call resolves by class alone, with null for the qualifier and the parameters; a
        // type with no definition makes the call fail before the constructor runs.
        return new NotificationDetailViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null,
                null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
