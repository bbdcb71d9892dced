/*
 * Singleton forwarding navigation bar height lookups to AppUtils, which returns the platform
 * dimension in pixels or 0.
 */
package com.tcs.mobile.mgaa.common.util;

import android.content.res.Resources;

/**
 * Screen measures.
 */
public final class ScreenUtils {

    public static final ScreenUtils INSTANCE = new ScreenUtils();

    private ScreenUtils() {
    }

    public final int getSoftNavigationBarSize(Resources resources) {
        return AppUtils.getSoftNavigationBarSize(resources);
    }
}
