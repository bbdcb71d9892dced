/*
 * Supplies the AppRepository for its singleton definition: when the container first needs that
 * type, invoke resolves an ApiService and a PreferenceStore from the requesting scope and passes
 * both to provideCommonRepository.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.remote.api.ApiService;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.services.preferences.PreferenceStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CommonRepositoryFactory extends Lambda<AppRepository> implements Function2<Scope, DefinitionParameters, AppRepository> {
    /**
     * A single stateless instance, which RepositoryModuleConfig registers as the AppRepository
     * definition.
     */
    public static final CommonRepositoryFactory INSTANCE = new CommonRepositoryFactory();

    CommonRepositoryFactory() {
        super(2);
    }

    @Override
    public final AppRepository invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both dependencies are looked up by type with no qualifier and no parameters, and the
        // definition parameters passed in are not used.
        return RepositoryModuleKt.provideCommonRepository((ApiService) scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (PreferenceStore) scope.get(Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, null));
    }
}
