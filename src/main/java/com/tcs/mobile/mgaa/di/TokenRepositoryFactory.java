/*
 * Supplies the AuthTokenStore for its singleton definition by resolving a PreferenceStore from the
 * requesting scope and passing it to provideTokenRepository.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.services.preferences.PreferenceStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class TokenRepositoryFactory extends Lambda<AuthTokenStore> implements Function2<Scope, DefinitionParameters, AuthTokenStore> {
    public static final TokenRepositoryFactory INSTANCE = new TokenRepositoryFactory();

    TokenRepositoryFactory() {
        super(2);
    }

    @Override
    public final AuthTokenStore invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Koin throws here if no PreferenceStore definition can be reached from this scope. The
        // definition parameters are checked for null and then ignored.
        return RepositoryModuleKt.provideTokenRepository((PreferenceStore) scope.get(Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, null));
    }
}
