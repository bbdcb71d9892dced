/*
 * Gives the app one shared logger whose methods pass a tag and message, and optionally a
 * throwable, to Android's Log at debug or error level, each call gated by the constant DEBUG flag.
 */
package com.tcs.mobile.mgaa.common.util;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

public final class DebugLogger {

    // Logging is switched off; messages are dropped.
    private static final boolean DEBUG = false;
    /**
     * This is the single instance, since the private constructor below keeps callers from creating
     * others.
     */
    public static final DebugLogger INSTANCE = new DebugLogger();

    private DebugLogger() {

    }

    public final void d(@NotNull String tag, @NotNull String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public final void e(@NotNull String tag, @NotNull String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public final void e(@NotNull String tag, @NotNull String msg, @NotNull Throwable throwable) {
        if (DEBUG) {
            Log.e(tag, msg, throwable);
        }
    }
}
