package com.tcs.mobile.mgaa.common.model.request;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.BaseModel;

/**
 * Body of api/logout: the device's FCM token, so the server stops pushing to it.
 */
public class LogoutRequest extends BaseModel {
    /**
     * A null token is left out of the JSON, since Gson skips nulls by default.
     */
    @SerializedName("token")
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
