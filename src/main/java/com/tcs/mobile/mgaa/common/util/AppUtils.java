package com.tcs.mobile.mgaa.common.util;

import android.content.Context;

/**
 * Static helpers of the older screens; the rest of the class lives in AppUtils2.kt.
 */
public class AppUtils {

    /**
     * Whether a network is active; the context is not needed by NetworkUtils.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.Companion.isConnected();
    }
}
