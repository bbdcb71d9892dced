/*
 * Serves as the application object: on creation it publishes itself through the static sInstance,
 * enables automatic Firebase Messaging initialization and starts Koin with the app, network,
 * view-model and repository modules. Memory-pressure callbacks are passed to Glide before the base
 * class handles them. The companion exposes sInstance and sToken as non-null values and throws if
 * either is read before it is set. So onCreate must run before getSInstance is called, and
 * setSToken must be called before getSToken. The object also keeps a weakly held context next to a
 * screen class.
 */
package com.tcs.mobile.mgaa;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tcs.mobile.mgaa.di.AppModuleKt;
import com.tcs.mobile.mgaa.di.NetworkModuleKt;
import com.tcs.mobile.mgaa.di.RepositoryModuleKt;
import com.tcs.mobile.mgaa.di.ViewModelModules;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContextKt;
import org.koin.core.logger.Level;
import org.koin.core.module.Module;

import java.lang.ref.WeakReference;

public class MainApplication extends Application {
    /**
     * Held weakly so this long-lived object does not keep a context, such as an activity, from
     * being garbage collected.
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
        // Published before Koin starts, so getSInstance succeeds from here on instead of throwing.
        Companion.setSInstance(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // Configures Koin: logger, Android context, properties and the app's modules
        final class KoinSetup extends Lambda implements Function1 {
            KoinSetup() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((KoinApplication) o);
                return Unit.INSTANCE;
            }

            public final void invoke(KoinApplication koinApplication) {
                // startKoin passes in the KoinApplication it is building; a null receiver is
                // rejected with an exception.
                Intrinsics.checkNotNullParameter(koinApplication, "$this$startKoin");
                KoinExtKt.androidLogger(koinApplication, Level.DEBUG);
                KoinExtKt.androidContext(koinApplication, MainApplication.this);
                // Loads extra Koin properties from a properties file named koin.properties.
                KoinExtKt.androidFileProperties(koinApplication, "koin.properties");
                koinApplication.modules(CollectionsKt.listOf(new Module[]{AppModuleKt.getAppModule(), NetworkModuleKt.getNetworkModule(), ViewModelModules.getViewModelModule(), RepositoryModuleKt.getRepositoryModule()}));
            }
        }

        // Starts the global Koin context once per process, since the framework calls onCreate once
        // for the application.
        GlobalContextKt.startKoin(new KoinSetup());
    }

    @Override
    public void onLowMemory() {
        // Lets Glide release its memory caches before the base class handles low memory.
        Glide.get(this).onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // The level is passed on unchanged, so Glide decides how much to trim for each trim level.
        Glide.get(this).onTrimMemory(level);
        super.onTrimMemory(level);
    }

    public final void setContext(WeakReference<Context> weakReference) {
        this.context = weakReference;
    }

    public final void setCurrentClass(WeakReference<Context> weakReference, Class<? extends AppCompatActivity> cls) {
        // A fresh WeakReference to the same referent is stored. A null or already-cleared argument
        // leaves context as a reference whose get() returns null, not as null itself.
        this.context = new WeakReference<>(weakReference == null ? null : weakReference.get());
        this.currentClass = cls;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final MainApplication getSInstance() {
            MainApplication mainApplication = MainApplication.sInstance;
            if (mainApplication != null) {
                return mainApplication;
            }
            // throwUninitializedPropertyAccessException always throws, so the throw null below is
            // never reached and only ends the method for Java's return rules.
            Intrinsics.throwUninitializedPropertyAccessException("sInstance");
            throw null;
        }

        public final String getSToken() {
            String token = MainApplication.sToken;
            if (token != null) {
                return token;
            }
            // Same rule for the token: reading it before setSToken has been called throws instead
            // of returning null.
            Intrinsics.throwUninitializedPropertyAccessException("sToken");
            throw null;
        }

        public final void setSInstance(MainApplication mainApplication) {
            // Null is rejected here, so once sInstance is set it stays non-null.
            Intrinsics.checkNotNullParameter(mainApplication, "<set-?>");
            MainApplication.sInstance = mainApplication;
        }

        public final void setSToken(String token) {
            Intrinsics.checkNotNullParameter(token, "<set-?>");
            MainApplication.sToken = token;
        }
    }
}
