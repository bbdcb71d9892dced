package com.tcs.mobile.mgaa.di;

public final class ViewModelModules {

    /**
     * Built once when the class loads, so every caller of the getter shares this same module
     * instance.
     */
    private static final j.a.b.i.a_2 viewModelModule = j.a.c.a_2.b(false, false, ViewModelModule.INSTANCE, 3, null);

    /**
     * Returns the shared module that holds the view model registrations below.
     */
    public static final j.a.b.i.a_2 getViewModelModule() {
        return viewModelModule;
    }
}
