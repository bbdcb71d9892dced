/*
 * A Gson request model that carries the device token under the JSON key "token", filled only
 * through its setter.
 */
package com.tcs.mobile.mgaa.common.model.request;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.BaseModel;

/**
 * Body of api/user/sentDeviceTokenVer2: the device's FCM token.
 */
public class FcmTokenRequest extends BaseModel {
    @SerializedName("token")
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
