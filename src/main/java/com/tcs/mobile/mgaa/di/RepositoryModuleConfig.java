/*
 * Fills the Koin module with three definitions, one for each repository interface, each bound to
 * the shared instance of its factory. While the module is being built, Koin calls invoke(Object)
 * with it; that method casts the argument and hands off to the typed invoke, returning Unit to
 * satisfy Function1. All three definitions use Kind.Single, so each factory runs at most once per
 * container and later lookups reuse that result.
 */
package com.tcs.mobile.mgaa.di;

import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.data.repository.AuthTokenStore;
import com.tcs.mobile.mgaa.data.repository.UserSessionRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;

final class RepositoryModuleConfig extends Lambda implements Function1 {
    public static final RepositoryModuleConfig INSTANCE = new RepositoryModuleConfig();

    RepositoryModuleConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Module) obj);
        return Unit.INSTANCE;
    }

    // Registers the token, user and common repositories as singletons.
    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        TokenRepositoryFactory tokenFactory = TokenRepositoryFactory.INSTANCE;
        Kind kind = Kind.Single;
        // The definition has no qualifier and no owning scope, so it is found by the
        // AuthTokenStore type alone.
        BeanDefinition tokenDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AuthTokenStore.class));
        tokenDefinition.setDefinition(tokenFactory);
        tokenDefinition.setKind(kind);
        // Options(false, false) keeps the instance lazy, so it is created on first lookup, and
        // does not let this definition override an existing one for the same type.
        module.declareDefinition(tokenDefinition, new Options(false, false));
        UserRepositoryFactory userFactory = UserRepositoryFactory.INSTANCE;
        BeanDefinition userDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(UserSessionRepository.class));
        userDefinition.setDefinition(userFactory);
        userDefinition.setKind(kind);
        module.declareDefinition(userDefinition, new Options(false, false));
        CommonRepositoryFactory commonFactory = CommonRepositoryFactory.INSTANCE;
        BeanDefinition commonDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AppRepository.class));
        commonDefinition.setDefinition(commonFactory);
        commonDefinition.setKind(kind);
        module.declareDefinition(commonDefinition, new Options(false, false));
    }
}
