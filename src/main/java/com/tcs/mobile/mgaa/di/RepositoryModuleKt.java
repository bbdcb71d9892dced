/*
 * Holds the repository module and the three provider functions that the factory classes call. The
 * module is built once, when this class first loads, from RepositoryModuleConfig. Each provider
 * rejects null arguments and returns a new implementation, while the singleton definitions ensure
 * that each provider runs only once per container.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.remote.api.ApiService;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.data.repository.AppRepositoryImpl;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStoreImpl;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;
import com.tcs.mobile.mgaa.data.repository.UserRepositoryImpl;
import com.tcs.mobile.mgaa.services.preferences.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

/**
 * Koin module providing the repository singletons.
 */
public final class RepositoryModuleKt {

    /**
     * Built in the static initializer, so the definitions are declared when this class loads
     * rather than when Koin starts. The two false flags turn off eager creation and overriding for
     * the whole module.
     */
    private static final Module repositoryModule = ModuleKt.module(false, false, RepositoryModuleConfig.INSTANCE);

    public static final Module getRepositoryModule() {
        return repositoryModule;
    }

    public static final AppRepository provideCommonRepository(ApiService api, PreferenceStore sharedPrefsApi) {
    Intrinsics.checkNotNullParameter(api, "api");
    Intrinsics.checkNotNullParameter(sharedPrefsApi, "sharedPrefsApi");
    return new AppRepositoryImpl(api, sharedPrefsApi);
}

    public static final AuthTokenStore provideTokenRepository(PreferenceStore sharedPrefsApi) {
        Intrinsics.checkNotNullParameter(sharedPrefsApi, "sharedPrefsApi");
        return new AuthTokenStoreImpl(sharedPrefsApi);
    }

    public static final UserSessionRepository provideUserRepository(ApiService api, PreferenceStore sharedPrefsApi) {
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(sharedPrefsApi, "sharedPrefsApi");
        return new UserRepositoryImpl(api, sharedPrefsApi);
    }
}
