/*
 * Extends the common ApiResponse with one integer read from "activatedAccount". When that key is
 * missing, Gson leaves the value at 0.
 */
package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;

public class ActivationResponse extends ApiResponse {

    @SerializedName("activatedAccount")
    private int activatedAccount;

    public int getActivatedAccount() {
        return activatedAccount;
    }


    public void setActivatedAccount(int activatedAccount) {
        this.activatedAccount = activatedAccount;
    }

}
