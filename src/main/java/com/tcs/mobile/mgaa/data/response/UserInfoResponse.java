/*
 * Gson target that adds the "user" object, as a UserProfile, to the common-model ApiResponse
 * fields. Java serialization of it also needs that profile to be serializable.
 */
package com.tcs.mobile.mgaa.data.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import com.tcs.mobile.mgaa.common.model.response.UserProfile;

import java.io.Serializable;

public class UserInfoResponse extends ApiResponse implements Serializable {

    @SerializedName("user")
    private UserProfile user;

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }
}
