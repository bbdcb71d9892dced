/*
 * A Gson request model whose single field goes out under the key "userEmail" and is filled only
 * through its setter.
 */
package com.tcs.mobile.mgaa.common.model.request;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.BaseModel;

/**
 * Body of api/user/forgotpassword: the account's e-mail address.
 */
public class ForgotPasswordRequest extends BaseModel {
    @SerializedName("userEmail")
    private String userEmail;

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
