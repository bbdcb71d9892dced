/*
 * Supplies the UserSessionRepository for its singleton definition and wires the same two
 * dependencies as the common repository. An ApiService and a PreferenceStore are resolved by type
 * from the requesting scope and passed to provideUserRepository.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.remote.api.ApiService;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.services.preferences.PreferenceStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class UserRepositoryFactory extends Lambda<UserSessionRepository> implements Function2<Scope, DefinitionParameters, UserSessionRepository> {
    public static final UserRepositoryFactory INSTANCE = new UserRepositoryFactory();

    UserRepositoryFactory() {
        super(2);
    }

    @Override
    public final UserSessionRepository invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The arguments are resolved from left to right, with the API first. Because neither
        // lookup uses a qualifier, each type needs an unqualified definition that can be reached
        // from this scope.
        return RepositoryModuleKt.provideUserRepository((ApiService) scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (PreferenceStore) scope.get(Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, null));
    }
}
