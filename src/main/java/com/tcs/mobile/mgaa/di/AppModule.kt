package com.tcs.mobile.mgaa.di

import com.tcs.mobile.mgaa.common.util.provider.CommonProvider
import com.tcs.mobile.mgaa.services.preferences.PreferenceStore
import com.tcs.mobile.mgaa.services.preferences.SharedPreferenceStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The app-wide services: the encrypted preference store and the schedulers of every view model.
 */
val appModule = module {
    // One store for the whole app.
    single<PreferenceStore> { SharedPreferenceStore(androidContext()) }
    // Bound as CommonProvider rather than the interface, so lookups must ask for this class.
    single { CommonProvider() }
}
