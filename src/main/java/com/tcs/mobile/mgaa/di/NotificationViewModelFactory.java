/*
 * Creates NotificationViewModel when the view-model module's factory definition for it is
 * resolved. The method checks the scope and parameters for null, pulls a CommonProvider and an
 * AppRepository from the scope, and passes them to the constructor, producing a separate view
 * model on each call.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.notification.NotificationViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class NotificationViewModelFactory extends Lambda<NotificationViewModel> implements Function2<Scope, DefinitionParameters, NotificationViewModel> {

    /**
     * The only instance; the module refers to it, and it carries no state from one call to the
     * next.
     */
    public static final NotificationViewModelFactory INSTANCE = new NotificationViewModelFactory();

    NotificationViewModelFactory() {
        super(2);
    }

    @Override
    public final NotificationViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        return new NotificationViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
