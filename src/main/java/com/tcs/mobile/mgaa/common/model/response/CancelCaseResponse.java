package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;

/**
 * Reply to api/vehicle/cancelCase: confirm 1 means a provider already serves the case.
 */
public class CancelCaseResponse extends ApiResponse {
    /**
     * Reads 0 when the key is missing, the same as a case no provider serves.
     */
    @SerializedName("confirm")
    private int confirm;

    public int getConfirm() {
        return confirm;
    }
}
