/*
 * Holds the construction step for PastAppointmentViewModel that ViewModelModuleConfig's factory
 * definition uses. invoke fails fast on a null scope or parameter holder, then resolves
 * CommonProvider followed by AppRepository from the scope, and returns a new view model built on
 * them.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.pastappointment.PastAppointmentViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class PastAppointmentViewModelFactory extends Lambda<PastAppointmentViewModel> implements Function2<Scope, DefinitionParameters, PastAppointmentViewModel> {

    public static final PastAppointmentViewModelFactory INSTANCE = new PastAppointmentViewModelFactory();

    PastAppointmentViewModelFactory() {
        // Declares an arity of 2 to the Lambda base, the number of arguments invoke takes.
        super(2);
    }

    @Override
    public final PastAppointmentViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        return new PastAppointmentViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
