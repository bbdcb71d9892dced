package com.tcs.mobile.mgaa.di;

public final class ViewModelModules {

    /**
     * Built once when the class loads, so every caller of the getter shares this same module
     * instance.
     */
    private static final org.koin.core.module.Module viewModelModule = org.koin.dsl.ModuleKt.module(false, false, ViewModelModule.INSTANCE);

    /**
     * Returns the shared module that holds the view model registrations below.
     */
    public static final org.koin.core.module.Module getViewModelModule() {
        return viewModelModule;
    }
}
