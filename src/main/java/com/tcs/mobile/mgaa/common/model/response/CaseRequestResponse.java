package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;

/**
 * Model class to hold Response Result of requesting new case
 */
@Deprecated
public class CaseRequestResponse extends ApiResponse{
    /**
     * JSON "id" lands in idCaseRequest; an absent id gives 0.
     */
    @SerializedName("id")
    private int idCaseRequest;

    public int getIdCaseRequest() {
        return idCaseRequest;
    }

    public void setIdCaseRequest(int idCaseRequest) {
        this.idCaseRequest = idCaseRequest;
    }

}
