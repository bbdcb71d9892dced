/*
 * Describes a case and its service orders as decoded by Gson. It holds a case status int plus a
 * list of ServiceOrder, and each order carries provider, pickup and money fields, a list of
 * ServiceAddress stops and a list of ServiceOrderFee entries. Gson fills these nested static
 * classes from the JSON tree in one pass, keeping lists in the order of their JSON arrays. Some
 * keys start with a capital letter and must match exactly, because Gson compares key names
 * case-sensitively. Two fields, ServiceOrder's isSelected and ServiceOrderFee's providerName, have
 * no annotation and map to keys named after the fields themselves.
 */
package com.tcs.mobile.mgaa.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.tcs.mobile.mgaa.common.model.ApiResponse;
import java.io.Serializable;
import java.util.List;

public class CaseDetailResponse extends ApiResponse{


    /**
     * Read from "listServiceOrders". If the key is absent, getListService returns null.
     */
    @SerializedName("listServiceOrders")
    private List<ServiceOrder> listService;

    /**
     * Raw case status int, which is 0 when the key is missing.
     */
    @SerializedName("caseStatus")
    private int caseStatus;

    public int getCaseStatus() {
        return caseStatus;
    }

    public List<ServiceOrder> getListService() {
        return listService;
    }

    public void setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
    }

    public void setListService(List<ServiceOrder> listService) {
        this.listService = listService;
    }

    /**
     * One service order within the case. It is static nested so Gson can build it without an
     * enclosing instance.
     */
    public static class ServiceOrder implements Serializable{
        private boolean isSelected;

        @SerializedName("serviceOrderId")
        private int serviceOrderId;

        /**
         * The key is "ServiceType" with a capital S. A lower-case "serviceType" key in the JSON
         * would not be matched.
         */
        @SerializedName("ServiceType")
        private String ServiceType;

        @SerializedName("driverId")
        private int driverId;

        @SerializedName("providerName")
        private String providerName;

        @SerializedName("providerPhone")
        private String providerPhone;

        /**
         * Likewise, this is matched only against the capitalised key "Status".
         */
        @SerializedName("Status")
        private int Status;

        /**
         * The money amounts differ in type: customerPay and totalAdjust are long, while
         * coverageAmount and totalFee are int. A fractional JSON number, or one too large for the
         * field's type, makes Gson's parsing fail.
         */
        @SerializedName("customerPay")
        private long customerPay;

        @SerializedName("totalAdjust")
        private long totalAdjust;

        @SerializedName("coverageAmount")
        private int coverageAmount;

        /**
         * Pickup coordinates come as strings, not numbers, so any numeric use needs parsing
         * outside this class.
         */
        @SerializedName("latPickup")
        private String latPickup;

        @SerializedName("lngPickup")
        private String lngPickup;

        @SerializedName("pickupLocation")
        private String pickupLocation;


        @SerializedName("jobOrderId")
        private int jobOrderId;

        @SerializedName("totalFee")
        private int totalFee;


        /**
         * Stops for the job order, kept in JSON array order; null when the key is absent.
         */
        @SerializedName("jobOrderAddresses")
        private List<ServiceAddress> jobOrderAddresses;

        /**
         * Fee entries read from the capitalised key "ActivationLogs", while the getter name
         * follows the lower-case Java field.
         */
        @SerializedName("ActivationLogs")
        private List<ServiceOrderFee> activationLogs;

        public List<ServiceOrderFee> getActivationLogs() {
            return activationLogs;
        }

        public int getCoverageAmount() {
            return coverageAmount;
        }

        public long getCustomerPay() {
            return customerPay;
        }

        public int getDriverId() {
            return driverId;
        }

        public List<ServiceAddress> getJobOrderAddresses() {
            return jobOrderAddresses;
        }

        public int getJobOrderId() {
            return jobOrderId;
        }

        public String getLatPickup() {
            return latPickup;
        }

        public String getLngPickup() {
            return lngPickup;
        }

        public String getPickupLocation() {
            return pickupLocation;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getProviderPhone() {
            return providerPhone;
        }

        public int getServiceOrderId() {
            return serviceOrderId;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public int getStatus() {
            return Status;
        }

        public long getTotalAdjust() {
            return totalAdjust;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setActivationLogs(List<ServiceOrderFee> activationLogs) {
            this.activationLogs = activationLogs;
        }

        public void setCoverageAmount(int coverageAmount) {
            this.coverageAmount = coverageAmount;
        }

        /**
         * Takes an int and widens it into the long field. This setter therefore covers only the
         * int range, while JSON decoding can fill values beyond it.
         */
        public void setCustomerPay(int customerPay) {
            this.customerPay = customerPay;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public void setJobOrderAddresses(List<ServiceAddress> jobOrderAddresses) {
            this.jobOrderAddresses = jobOrderAddresses;
        }

        public void setJobOrderId(int jobOrderId) {
            this.jobOrderId = jobOrderId;
        }

        public void setLatPickup(String latPickup) {
            this.latPickup = latPickup;
        }

        public void setLngPickup(String lngPickup) {
            this.lngPickup = lngPickup;
        }

        public void setPickupLocation(String pickupLocation) {
            this.pickupLocation = pickupLocation;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public void setProviderPhone(String providerPhone) {
            this.providerPhone = providerPhone;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setServiceOrderId(int serviceOrderId) {
            this.serviceOrderId = serviceOrderId;
        }

        public void setServiceType(String serviceType) {
            ServiceType = serviceType;
        }

        public void setStatus(int status) {
            Status = status;
        }

        /**
         * Widens an int into the long field in the same way as setCustomerPay, so values past the
         * int range can come only from JSON.
         */
        public void setTotalAdjust(int totalAdjust) {
            this.totalAdjust = totalAdjust;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        /**
         * One fee entry of a service order: a parent service and an additional service with their
         * prices, plus a fee, an adjustment, a cancellation fee, a total and a note. The class
         * does no arithmetic. The total is whatever the JSON holds, not a sum of the other fields.
         */
        public static class ServiceOrderFee implements Serializable{

            /**
             * Every amount in this class is an int, so a JSON value with a fraction or beyond the
             * int range makes Gson fail.
             */
            @SerializedName("fee")
            private int fee;


            public int getFee() {
                return fee;
            }

            public void setFee(int fee) {
                this.fee = fee;
            }

            @SerializedName("adjust")
            private int adjust;

            public int getAdjust() {
                return adjust;
            }

            public void setAdjust(int adjust) {
                this.adjust = adjust;
            }

            @SerializedName("serviceParent")
            private  String serviceParent;

            public String getServiceParent() {
                return serviceParent;
            }

            public void setServiceParent(String serviceParent) {
                this.serviceParent = serviceParent;
            }

            @SerializedName("priceServiceParent")
            private  int priceServiceParent;

            public int getPriceServiceParent() {
                return priceServiceParent;
            }

            public void setPriceServiceParent(int priceServiceParent) {
                this.priceServiceParent = priceServiceParent;
            }

            @SerializedName("serviceAddition")
            private  String serviceAddition;

            public String getServiceAddition() {
                return serviceAddition;
            }

            public void setServiceAddition(String serviceAddition) {
                this.serviceAddition = serviceAddition;
            }

            @SerializedName("priceServiceAddition")
            private  int priceServiceAddition;

            public int getPriceServiceAddition() {
                return priceServiceAddition;
            }

            public void setPriceServiceAddition(int priceServiceAddition) {
                this.priceServiceAddition = priceServiceAddition;
            }


            @SerializedName("status")
            private  int status;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Read only from a key spelled exactly as in the annotation.
             */
            @SerializedName("activavationLogId")
            private int activavationLogId;

            public int getActivavationLogId() {
                return activavationLogId;
            }

            public void setActivavationLogId(int activavationLogId) {
                this.activavationLogId = activavationLogId;
            }

            @SerializedName("cancellationFee")
            private int cancellationFee;

            public int getCancellationFee() {
                return cancellationFee;
            }

            public void setCancellationFee(int cancellationFee) {
                this.cancellationFee = cancellationFee;
            }

            @SerializedName("total")
            private int total;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            @SerializedName("note")
            private String note;

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            /**
             * Has no annotation, so Gson reads and writes it under the key "providerName", the
             * same key ServiceOrder uses for its own provider name.
             */
            private String providerName;

            public String getProviderName() {
                return providerName;
            }

            public void setProviderName(String providerName) {
                this.providerName = providerName;
            }
        }
    }


    /**
     * An address with an id and string coordinates, used as an element of ServiceOrder's
     * jobOrderAddresses list. It is declared in CaseDetailResponse rather than inside
     * ServiceOrder, and as a static nested class Gson can build it directly.
     */
    public static class ServiceAddress implements Serializable{
        @SerializedName("id")
        private int id;

        @SerializedName("address")
        private String address;

        /**
         * Latitude and longitude arrive as strings, like the pickup coordinates, and nothing here
         * checks that they hold numbers.
         */
        @SerializedName("lat")
        private String lat;

        @SerializedName("lng")
        private String lng;

        public String getAddress() {
            return address;
        }

        public int getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
