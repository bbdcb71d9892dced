package com.tcs.mobile.mgaa.common.callback;

import com.google.gson.Gson;

/**
 * The Gson of the callback stack, for request bodies and replies.
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so callbacks running in parallel can share this one.
     */
    static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
