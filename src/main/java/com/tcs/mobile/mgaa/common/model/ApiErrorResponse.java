/*
 * Holds an error body decoded from JSON by Gson: a message plus three integer fields, each filled
 * from the key named in its annotation. Keys absent from the JSON leave the ints at 0 and the
 * message null.
 */
package com.tcs.mobile.mgaa.common.model;

import com.google.gson.annotations.SerializedName;

public class ApiErrorResponse extends BaseModel{
    @SerializedName("message")
    private String message;

    @SerializedName("caseStatusId")
    private int caseStatusId;



    /**
     * Read from the JSON key "code"; the Java field and accessors use the name errCode instead.
     */
    @SerializedName("code")
    private int errCode;



    @SerializedName("id")
    private int id;

    public int getCaseStatusId() {
        return caseStatusId;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public void setCaseStatusId(int caseStatusId) {
        this.caseStatusId = caseStatusId;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
