/*
 * Holds one access token string that Gson reads and writes under the JSON key access_token. The
 * no-argument constructor goes through the mask constructor, so a new instance starts with an
 * empty string rather than null.
 */
package com.tcs.mobile.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AccessToken {
    @Expose
    @SerializedName("access_token")
    private String accessToken;

    public AccessToken() {
        this(null, 1, null);
    }

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken(String accessToken, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 1 of mask is set, the passed value is ignored and replaced with the empty
        // string, so mask 1 with any token gives an empty token.
        this((mask & 1) != 0 ? "" : accessToken);
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
