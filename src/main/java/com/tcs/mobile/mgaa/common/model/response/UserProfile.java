/*
 * User details nested in AuthResponse. All five fields are public and marked @Expose, so Gson
 * keeps them even when built to skip unexposed fields. The id has no getter and is reachable only
 * through its public field.
 */
package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class UserProfile implements Serializable {
    @SerializedName("avatar")
    @Expose
    public String avatar;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    @SerializedName("name")
    @Expose
    public String name;

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }
}
