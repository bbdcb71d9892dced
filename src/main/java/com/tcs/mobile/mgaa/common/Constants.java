/*
 * Holds fixed values shared across the app: result codes, intent key names, call numbers and
 * default map settings.
 */
package com.tcs.mobile.mgaa.common;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
public final class Constants {
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    public static final String PACKAGE_NAME = "com.tcs.mobile.mgaa";
    /**
     * Each key is prefixed with the package name to keep it distinct from other apps' keys.
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public static final String URGENT_CALL = "1800000000";
    public static final String SUPPORT_CALL = "1800000000";

    /**
     * Default zoom level, latitude and longitude, in decimal degrees.
     */
    public static final float DEFAULT_ZOOM_LEVEL = 13f;
    public static final double DEFAULT_LAT = 21.0227731;
    public static final double DEFAULT_LNG = 105.8019439;


}
