package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;

/**
 * Reply to the cancelActivationLog calls: confirm 1 asks the user to confirm a second time.
 */
public class CancelServiceResponse extends ApiResponse {
    /**
     * Reads 0 when the key is missing, so no second confirmation is asked.
     */
    @SerializedName("confirm")
    private int confirm;

    public int getConfirm() {
        return confirm;
    }
}
