/*
 * Builds HistoryViewModel for the view-model module: invoke rejects a null scope or parameter
 * holder, then resolves CommonProvider and AppRepository from the scope and returns a fresh view
 * model wired with both.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.history.HistoryViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class HistoryViewModelFactory extends Lambda<HistoryViewModel> implements Function2<Scope, DefinitionParameters, HistoryViewModel> {

    public static final HistoryViewModelFactory INSTANCE = new HistoryViewModelFactory();

    HistoryViewModelFactory() {
        super(2);
    }

    @Override
    public final HistoryViewModel invoke(Scope scope, DefinitionParameters params) {
        // checkNotNullParameter throws when its argument is null; the quoted text is only the name
        // shown in that failure message.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(params, "it");
        // Arguments are evaluated left to right, so CommonProvider is resolved before
        // AppRepository.
        return new HistoryViewModel((CommonProvider) scope.get(Reflection.getOrCreateKotlinClass(CommonProvider.class),
                null, null), (AppRepository) scope.get(Reflection.getOrCreateKotlinClass(AppRepository.class),
                null, null));
    }
}
