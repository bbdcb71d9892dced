package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.service.model.SlotModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Produces SlotModel with its no-argument constructor and resolves nothing from the scope.
 */
final class ModelFactory extends Lambda<SlotModel> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SlotModel> {

    public static final ModelFactory INSTANCE = new ModelFactory();

    ModelFactory() {
        super(2);
    }

    @Override
    public final SlotModel invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        return new SlotModel();
    }
}
