/*
 * Static wrappers over android.util.Log that drop every message while the debug flag is false and
 * swap an empty tag for the default one before logging.
 */
package com.tcs.mobile.mgaa.common.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    private static final String LOG_TAG = "RSA";
    /**
     * No method in this class changes it, so while it stays true every call reaches Log.
     */
    private static boolean debug = true;

    public Logger() {
        //Blank constructor
    }

    public static void d(String tag, String msg) {
        if (debug) {
            tag = checkTag(tag);
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (debug) {
            tag = checkTag(tag);
            Log.v(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            tag = checkTag(tag);
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            tag = checkTag(tag);
            Log.w(tag, msg);
        }
    }

    /**
     * Same as d: it goes through the debug check and the tag fallback.
     */
    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) {
            tag = checkTag(tag);
            Log.e(tag, msg);
        }
    }


    // Falls back to the default tag when none is given
    private static String checkTag(String tag) {
        // TextUtils.isEmpty is true for both null and "", so either one logs under LOG_TAG.
        return TextUtils.isEmpty(tag) ? LOG_TAG : tag;
    }


}
