/*
 * Singleton that passes navigation bar height lookups to AppUtils, which gives 0 when the platform
 * dimension is absent.
 */
package com.tcs.mobile.mgaa.common.util;

import android.content.res.Resources;

/**
 * Display measures.
 */
public final class DisplayUtils {

    public static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {
    }

    public final int getSoftNavigationBarSize(Resources resources) {
        return AppUtils.getSoftNavigationBarSize(resources);
    }
}
