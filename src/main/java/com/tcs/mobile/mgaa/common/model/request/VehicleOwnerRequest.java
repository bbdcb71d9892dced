/*
 * Two strings sent as JSON under "carplateNumber" and "mykad_mykid", and the second keeps its
 * underscore name in both the key and the accessors. Neither value is validated or normalised
 * here, so they go out in whatever form the caller set.
 */
package com.tcs.mobile.mgaa.common.model.request;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.BaseModel;

public class VehicleOwnerRequest extends BaseModel{
    @SerializedName("carplateNumber")
    private String carplateNumber;

    @SerializedName("mykad_mykid")
    private String mykad_mykid;


    public String getCarplateNumber() {
        return carplateNumber;
    }

    public String getMykad_mykid() {
        return mykad_mykid;
    }



    public void setCarplateNumber(String carplateNumber) {
        this.carplateNumber = carplateNumber;
    }

    public void setMykad_mykid(String mykad_mykid) {
        this.mykad_mykid = mykad_mykid;
    }

}
