/*
 * Holds one Koin module, created from ViewModelModuleConfig when the class initialises, and
 * returns that same instance on every call.
 */
package com.tcs.mobile.mgaa.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class ViewModelModules {

    private static final Module viewModelModule = ModuleKt.module(false, false, ViewModelModuleConfig.INSTANCE);

    public static final Module getViewModelModule() {
        return viewModelModule;
    }
}
