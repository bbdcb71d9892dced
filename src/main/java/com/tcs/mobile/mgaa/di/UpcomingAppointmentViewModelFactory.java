/*
 * Builds UpcomingAppointmentViewModel on behalf of the view-model module's factory definition.
 * Each invoke checks that the scope and parameter holder are non-null, resolves a CommonProvider
 * and then an AppRepository from the scope, and constructs a new view model with them as its two
 * arguments.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.upcomingappointment.UpcomingAppointmentViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class UpcomingAppointmentViewModelFactory extends Lambda<UpcomingAppointmentViewModel> implements Function2<Scope, DefinitionParameters, UpcomingAppointmentViewModel> {

    /**
     * A single stateless instance that the definition references.
     */
    public static final UpcomingAppointmentViewModelFactory INSTANCE = new UpcomingAppointmentViewModelFactory();

    UpcomingAppointmentViewModelFactory() {
        super(2);
    }

    @Override
    public final UpcomingAppointmentViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        // If either dependency has no definition in Koin, the lookup fails and nothing is built.
        return new UpcomingAppointmentViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
