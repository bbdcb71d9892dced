/*
 * Login credentials serialized by Gson under the keys "userLogin" and "password". The password is
 * held as a plain String field with a public getter and setter, and it is written into the JSON
 * exactly as set.
 */
package com.tcs.mobile.mgaa.common.model.request;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.BaseModel;

public class LoginRequest extends BaseModel{
    @SerializedName("password")
    private String password;

    @SerializedName("userLogin")
    private String userLogin;

    public String getPassword() {
        return password;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }
}
