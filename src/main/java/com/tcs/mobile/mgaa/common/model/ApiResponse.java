package com.tcs.mobile.mgaa.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the callback stack's replies and base of its response models: code 0 is success.
 */
public class ApiResponse extends BaseModel {
    @SerializedName("message")
    protected String message;

    @SerializedName("code")
    protected int code;

    @SerializedName("id")
    protected int id;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Reads 0 when the reply has no "id".
     */
    public int getId() {
        return id;
    }

    /**
     * A missing "code" also reads 0, so a reply without the key counts as success.
     */
    public boolean isSuccessCode() {
        return code == 0;
    }
}
