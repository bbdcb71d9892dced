/*
 * A Gson model of the sign-up form: five write-only fields, each sent under the key in its
 * annotation and filled through its own setter.
 */
package com.tcs.mobile.mgaa.common.model.request;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.BaseModel;

/**
 * Body of api/user/register: the new account's name, mobile number, e-mail and password.
 */
public class RegisterRequest extends BaseModel {
    @SerializedName("name")
    private String name;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    /**
     * Sent alongside password exactly as typed; nothing here checks that the two match.
     */
    @SerializedName("confirmPassword")
    private String confirmPassword;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
