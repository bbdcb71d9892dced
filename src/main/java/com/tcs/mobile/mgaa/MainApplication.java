package com.tcs.mobile.mgaa;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.e_2;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tcs.mobile.mgaa.di.AppModuleKt;
import com.tcs.mobile.mgaa.di.NetworkModuleKt;
import com.tcs.mobile.mgaa.di.RepositoryModuleKt;
import com.tcs.mobile.mgaa.di.ViewModelModules;

import g.s;
import g.t.h_2;
import g.y.c.l_2;
import g.y.d.g_2;
import g.y.d.j_2;
import g.y.d.k_2;

import j.a.b.b_2;

import java.lang.ref.WeakReference;

public final class MainApplication extends Application {
    /**
     * Held weakly so the application never keeps an activity context alive after it is destroyed.
     */
    private WeakReference<Context> context;
    private Class<?> currentClass;
    public static MainApplication sInstance;
    public static String sToken;
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "MainApplication";

    public final WeakReference<Context> getContext() {
        return this.context;
    }

    public final Class<?> getCurrentClass() {
        return this.currentClass;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate so that later steps can already read it through getSInstance.
        Companion.setSInstance(this);
        FirebaseMessaging.g().s(true);

        // Configures Koin: logger, Android context, properties and the app's modules
        final class KoinSetup extends k_2 implements l_2 {
            KoinSetup() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((b_2) o);
                return s.a;
            }

            public final void invoke(b_2 koinApplication) {
                j_2.e(koinApplication, "$this$startKoin");
                j.a.a.b.b.a_2.d(koinApplication, j.a.b.h.b_2.DEBUG);
                j.a.a.b.b.a_2.a(koinApplication, MainApplication.this);
                j.a.a.b.b.a_2.c(koinApplication, null, 1, null);
                // The four modules are loaded together as one list, so definitions in one can
                // depend on definitions in another.
                koinApplication.h(h_2.h(new j.a.b.i.a_2[]{AppModuleKt.getAppModule(), NetworkModuleKt.getNetworkModule(), ViewModelModules.getViewModelModule(), RepositoryModuleKt.getRepositoryModule()}));
            }
        }

        // Started after sInstance is set, so module definitions that use MainApplication find it
        // ready.
        j.a.b.d.b_2.a(new KoinSetup());
    }

    @Override
    public void onLowMemory() {
        // Glide frees its memory caches before the platform default runs.
        com.bumptech.glide.Glide.c(this).onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int i2) {
        com.bumptech.glide.Glide.c(this).onTrimMemory(i2);
        super.onTrimMemory(i2);
    }

    public final void setContext(WeakReference<Context> weakReference) {
        this.context = weakReference;
    }

    public final void setCurrentClass(WeakReference<Context> weakReference, Class<? extends e_2> cls) {
        // Wraps the current referent in a new WeakReference; a null argument gives a reference to
        // null.
        this.context = new WeakReference<>(weakReference == null ? null : (Context) weakReference.get());
        this.currentClass = cls;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        /**
         * Reading this before onCreate has run fails with an exception rather than returning null.
         */
        public final MainApplication getSInstance() {
            MainApplication mainApplication = MainApplication.sInstance;
            if (mainApplication != null) {
                return mainApplication;
            }
            j_2.t("sInstance");
            throw null;
        }

        /**
         * Callers must call setSToken first; otherwise this throws instead of returning null.
         */
        public final String getSToken() {
            String str = MainApplication.sToken;
            if (str != null) {
                return str;
            }
            j_2.t("sToken");
            throw null;
        }

        public final void setSInstance(MainApplication mainApplication) {
            j_2.e(mainApplication, "<set-?>");
            MainApplication.sInstance = mainApplication;
        }

        public final void setSToken(String str) {
            j_2.e(str, "<set-?>");
            MainApplication.sToken = str;
        }
    }
}
