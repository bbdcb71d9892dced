/*
 * Decodes a list of car records from the JSON key "data" into CarInfoItem objects, one per array
 * element and in the same order. The list is whatever Gson builds: null when the key is missing or
 * null, and empty for an empty array. The getter hands out that same list, not a copy.
 */
package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import java.io.Serializable;
import java.util.List;

public class CarInfoListResponse extends ApiResponse {
    /**
     * The Java name differs from the JSON key "data", the same key the other list and detail
     * responses here use for their payloads.
     */
    @SerializedName("data")
    private List<CarInfoItem> carInfoList;

    public List<CarInfoItem> getCarInfoList() {
        return carInfoList;
    }

    public void setCarInfoList(List<CarInfoItem> carInfoList) {
        this.carInfoList = carInfoList;
    }

    /**
     * Static nested class, so Gson can create items without an enclosing response. It repeats most
     * CarDetails fields and adds id, typeOfCover and statusExpiry.
     */
    public static class CarInfoItem  implements Serializable {
        /**
         * Per-record id, which is 0 when the key is absent.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("carRegNo")
        private String carRegNo;

        @SerializedName("make")
        private String make;

        @SerializedName("model")
        private String model;

        @SerializedName("yearMake")
        private int yearMake;

        @SerializedName("typeOfCover")
        private String typeOfCover;

        @SerializedName("expiry")
        private String expiry;

        @SerializedName("coverate")
        private String coverate;

        /**
         * Kept as the raw int from "statusExpiry". A missing key gives 0, and this class attaches
         * no meaning to its values.
         */
        @SerializedName("statusExpiry")
        private int statusExpiry;


        public int getId() {
            return id;
        }

        public int getStatusExpiry() {
            return statusExpiry;
        }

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

        public String getTypeOfCover() {
            return typeOfCover;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setStatusExpiry(int statusExpiry) {
            this.statusExpiry = statusExpiry;
        }

        public void setTypeOfCover(String typeOfCover) {
            this.typeOfCover = typeOfCover;
        }

        public void setYearMake(int yearMake) {
            this.yearMake = yearMake;
        }
    }
}
