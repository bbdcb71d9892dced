/*
 * Creates UserCarsViewModel for the view-model module. Koin passes the scope and parameters to
 * invoke, which rejects nulls, fetches a CommonProvider and an AppRepository from the scope by
 * class, and returns a new view model that uses them.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.carappointments.UserCarsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class UserCarsViewModelFactory extends Lambda<UserCarsViewModel> implements Function2<Scope, DefinitionParameters, UserCarsViewModel> {

    public static final UserCarsViewModelFactory INSTANCE = new UserCarsViewModelFactory();

    UserCarsViewModelFactory() {
        // Tells the Lambda base that this function takes two arguments.
        super(2);
    }

    @Override
    public final UserCarsViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        // Lookups run left to right: CommonProvider first, then AppRepository.
        return new UserCarsViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
