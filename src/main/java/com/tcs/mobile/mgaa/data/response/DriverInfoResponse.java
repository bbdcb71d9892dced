/*
 * Gson target for a response whose "data" object describes a driver. It inherits the common-model
 * ApiResponse fields and adds one Driver. Driver maps each JSON key to a field of the same name,
 * except "avatar", which fills driverAvatar. Its getters and setters do no checks and no
 * conversion.
 */
package com.tcs.mobile.mgaa.data.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;

import java.io.Serializable;

public class DriverInfoResponse extends ApiResponse {

    /**
     * A missing or null "data" key leaves this null, so callers need to check it before reading
     * the driver.
     */
    @SerializedName("data")
    private DriverInfoResponse.Driver data;

    public DriverInfoResponse.Driver getData() {
        return data;
    }

    public void setData(DriverInfoResponse.Driver data) {
        this.data = data;
    }

    /**
     * Being static, Driver holds no reference to the enclosing response and can be serialized on
     * its own.
     */
    public static class Driver implements Serializable{
        /**
         * The int fields fall back to 0 when their key is absent. A 0 from codeActive,
         * currentStateId, id, providerId or status can therefore mean missing as well as a real
         * zero.
         */
        @SerializedName("codeActive")
        private int codeActive;
        @SerializedName("currentStateId")
        private int currentStateId;
        @SerializedName("description")
        private String description;
        /**
         * The JSON key is "avatar" while the field and its accessors use driverAvatar.
         * SerializedName fixes the key, so renaming the field keeps the mapping.
         */
        @SerializedName("avatar")
        private String driverAvatar;
        /**
         * Kept as the raw string from the payload; no date parsing happens here.
         */
        @SerializedName("expireDate")
        private String expireDate;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("providerId")
        private int providerId;
        @SerializedName("providerName")
        private String providerName;
        @SerializedName("status")
        private int status;
        @SerializedName("sub")
        private String sub;

        public int getCodeActive() {
            return codeActive;
        }

        public int getCurrentStateId() {
            return currentStateId;
        }

        public String getDescription() {
            return description;
        }

        public String getDriverAvatar() {
            return driverAvatar;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getProviderId() {
            return providerId;
        }

        public String getProviderName() {
            return providerName;
        }

        public int getStatus() {
            return status;
        }

        public String getSub() {
            return sub;
        }

        public void setCodeActive(int codeActive) {
            this.codeActive = codeActive;
        }

        public void setCurrentStateId(int currentStateId) {
            this.currentStateId = currentStateId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDriverAvatar(String driverAvatar) {
            this.driverAvatar = driverAvatar;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProviderId(int providerId) {
            this.providerId = providerId;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }
    }
}
