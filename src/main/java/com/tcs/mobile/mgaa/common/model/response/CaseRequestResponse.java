package com.tcs.mobile.mgaa.common.model.response;

import com.tcs.mobile.mgaa.common.model.ApiResponse;

/**
 * Model class to hold Response Result of requesting new case
 */
@Deprecated
public class CaseRequestResponse extends ApiResponse{
    /**
     * JSON "id" lands in ApiResponse's id, which the accessors below read and write; an absent id
     * gives 0. This field stays out of the JSON, as Gson refuses a class with two "id" fields.
     */
    private transient int idCaseRequest;

    public int getIdCaseRequest() {
        return id;
    }

    public void setIdCaseRequest(int idCaseRequest) {
        this.id = idCaseRequest;
    }

}
