/*
 * Gives ViewModelModuleConfig the function that builds AppointmentCreateViewModel, which is
 * registered there under that class even though this factory's name orders the words differently.
 * Each call fetches a CommonProvider and an AppRepository from the scope passed in and constructs
 * a new view model from them.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.appointment.create.AppointmentCreateViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CreateAppointmentViewModelFactory extends Lambda<AppointmentCreateViewModel> implements Function2<Scope, DefinitionParameters, AppointmentCreateViewModel> {

    /**
     * A single instance with no fields, so every definition lookup reuses it without sharing any
     * state.
     */
    public static final CreateAppointmentViewModelFactory INSTANCE = new CreateAppointmentViewModelFactory();

    CreateAppointmentViewModelFactory() {
        super(2);
    }

    @Override
    public final AppointmentCreateViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        return new AppointmentCreateViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
