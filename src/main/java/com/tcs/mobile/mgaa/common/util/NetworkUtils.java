/*
 * Reports whether the device has an active network by asking the system ConnectivityManager for
 * its active network info. The manager is reached through the application instance.
 */
package com.tcs.mobile.mgaa.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tcs.mobile.mgaa.MainApplication;

public final class NetworkUtils {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        @SuppressWarnings("deprecation")
        public final boolean isConnected() {
            ConnectivityManager connectivityManager = (ConnectivityManager) MainApplication.Companion.getSInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            // If the service lookup yields null, this gives null, so the check below reports no
            // network instead of throwing.
            NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null;
        }
    }
}
