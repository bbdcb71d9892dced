/*
 * Login result decoded by Gson: a token, a nested UserProfile and two flags. The message and code
 * are inherited from ApiResponse, and the overrides here simply read and write them. Each of this
 * class's own fields carries @Expose, so it survives even when Gson is built to keep only exposed
 * fields.
 */
package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.response.UserProfile;

public class AuthResponse extends ApiResponse {

    @Expose
    @SerializedName("access_token")
    private String access_token = null;



    @Expose
    @SerializedName("user")
    private UserProfile user;

    @Expose
    @SerializedName("verified")
    private boolean isVerified;

    @Expose
    @SerializedName("activated")
    private int isActivated;

    @Override
    public String getMessage() {
        return message;
    }

    public String getAccessToken() {
        return access_token;
    }

    public UserProfile getUser() {
        return user;
    }

    /**
     * The JSON sends activation as an int, and only exactly 1 maps to true. So 0, 2 or a missing
     * key (which leaves the field at 0) all give false.
     */
    public boolean isActivated() {
        return (isActivated == 1? true: false);
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    public void setActivated(int activated) {
        this.isActivated = activated;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    @Override
    public int getCode() {
        return code;
    }
}
