/*
 * Carries the fields of a new case, sent as JSON with Gson renaming each field to the key in its
 * annotation. The four int ids stay 0 when unset and unset strings stay null. By default Gson
 * leaves null fields out of its output but always writes the zeros.
 */
package com.tcs.mobile.mgaa.common.model.request;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.BaseModel;

public class CaseRequest extends BaseModel{
    @SerializedName("caseTypeId")
    private int caseTypeId;

    @SerializedName("currentLocation")
    private String currentLocation;

    @SerializedName("carplateNumber")
    private String carplateNumber;

    @SerializedName("note")
    private String note;

    /**
     * Sent as "paymentTypeId", while the Java field and accessors use the name paymentype.
     */
    @SerializedName("paymentTypeId")
    private int paymentype;

    @SerializedName("serviceTypeId")
    private int serviceTypeId;

    /**
     * Sent as "faultTypeId", while the accessors are getFaulttypeId and setFaulttypeId.
     */
    @SerializedName("faultTypeId")
    private int faulttypeId;


    public String getCarplateNumber() {
        return carplateNumber;
    }

    public int getCaseTypeId() {
        return caseTypeId;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public int getFaulttypeId() {
        return faulttypeId;
    }

    public String getNote() {
        return note;
    }

    public int getPaymentype() {
        return paymentype;
    }

    public int getServiceTypeId() {
        return serviceTypeId;
    }

    public void setCarplateNumber(String carplateNumber) {
        this.carplateNumber = carplateNumber;
    }

    public void setCaseTypeId(int caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setFaulttypeId(int faulttypeId) {
        this.faulttypeId = faulttypeId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPaymentype(int paymentype) {
        this.paymentype = paymentype;
    }

    public void setServiceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }
}
