/*
 * Wraps a single car record found under the JSON key "data", on top of ApiResponse's common
 * fields. Gson builds the nested CarDetails object from that key. If the key is absent or null,
 * getData returns null, and reading fields through it would throw.
 */
package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import java.io.Serializable;

public class CarDetailResponse extends ApiResponse{
    @SerializedName("data")
    private CarDetails data;

    public CarDetails getData() {
        return data;
    }

    public void setData(CarDetails data) {
        this.data = data;
    }

    /**
     * Static, so Gson can create it without an enclosing CarDetailResponse. Serializable, so Java
     * serialization of an object holding it does not fail on this field.
     */
    public static class CarDetails implements Serializable {
        @SerializedName("carRegNo")
        private String carRegNo;

        @SerializedName("make")
        private String make;

        @SerializedName("model")
        private String model;

        /**
         * The year is an int, so a missing key gives 0 rather than null.
         */
        @SerializedName("yearMake")
        private int yearMake;

        @SerializedName("coverate")
        private String coverate;

        /**
         * Expiry stays a raw string, and no date parsing happens in this class.
         */
        @SerializedName("expiry")
        private String expiry;

        public String getCarRegNo() {
            return carRegNo;
        }

        public String getCoverate() {
            return coverate;
        }

        public String getExpiry() {
            return expiry;
        }

        public String getMake() {
            return make;
        }

        public String getModel() {
            return model;
        }

        public int getYearMake() {
            return yearMake;
        }

        public void setCarRegNo(String carRegNo) {
            this.carRegNo = carRegNo;
        }

        public void setCoverate(String coverate) {
            this.coverate = coverate;
        }

        public void setExpiry(String expiry) {
            this.expiry = expiry;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setYearMake(int yearMake) {
            this.yearMake = yearMake;
        }
    }
}
