/*
 * Holds one feedback submission for Gson JSON mapping and Parcelable transfer. The JSON keys mix
 * cases ("RoNO", "rateTypeId", "feedback"), and Gson matches them exactly, so each annotation
 * string, rather than the Java field name, decides which key is read or written. writeToParcel
 * writes the six fields in declaration order, with rateTypeId as a presence flag followed by its
 * value, and CREATOR reads them back positionally in that order.
 */
package com.tcs.mobile.mgaa.appointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A model entity for feedback submission request
 */
public final class FeedbackRequest implements Parcelable {

    public FeedbackRequest() {
        // The mask 63 is 0x3F, with all six low bits set, so rateTypeId becomes 0 and every other
        // field becomes null.
        this(null, null, null, null, null, null, 63, null);
    }

    /**
     * Stores each argument unchecked; a null rateTypeId stays null and does not become 0.
     */
    public FeedbackRequest(String roNo,
                           Integer rateTypeId,
                           String feebackContent,
                           String roDateTime,
                           String workShopName,
                           String carplateNumber) {
        this.roNo = roNo;
        this.rateTypeId = rateTypeId;
        this.feebackContent = feebackContent;
        this.roDateTime = roDateTime;
        this.workShopName = workShopName;
        this.carplateNumber = carplateNumber;
    }

    /**
     * Uses the default value for every argument whose bit is set in mask:
     * 0 for the rate type id, null otherwise.
     */
    public FeedbackRequest(String roNo,
                           Integer rateTypeId,
                           String feebackContent,
                           String roDateTime,
                           String workShopName,
                           String carplateNumber,
                           int mask,
                           DefaultConstructorMarker marker) {
        // Bit 0 maps to roNo and bit 1 to rateTypeId, following argument order. For example, mask
        // 2 replaces only rateTypeId with 0 and keeps the passed roNo.
        this((mask & 1) != 0 ? null : roNo,
                (mask & 2) != 0 ? Integer.valueOf(0) : rateTypeId,
                (mask & 4) != 0 ? null : feebackContent,
                (mask & 8) != 0 ? null : roDateTime,
                (mask & 0x10) != 0 ? null : workShopName,
                (mask & 0x20) != 0 ? null : carplateNumber);
    }

    public String getCarplateNumber() {
        return carplateNumber;
    }

    public String getFeebackContent() {
        return feebackContent;
    }

    public Integer getRateTypeId() {
        return rateTypeId;
    }

    public String getRoDateTime() {
        return roDateTime;
    }

    public String getRoNo() {
        return roNo;
    }

    public String getWorkShopName() {
        return workShopName;
    }

    @SerializedName("RoNO")
    private String roNo;

    @SerializedName("rateTypeId")
    private Integer rateTypeId;

    /**
     * The field is named feebackContent, but the JSON key is "feedback", so the getter and setter
     * names follow the field and not the key.
     */
    @SerializedName("feedback")
    private String feebackContent;

    @SerializedName("RoDateTime")
    private String roDateTime;

    @SerializedName("WorkshopName")
    private String workShopName;

    @SerializedName("carplateNumber")
    private String carplateNumber;

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCarplateNumber(String carplateNumber) {
        this.carplateNumber = carplateNumber;
    }

    public void setFeebackContent(String feebackContent) {
        this.feebackContent = feebackContent;
    }

    public void setRateTypeId(Integer rateTypeId) {
        this.rateTypeId = rateTypeId;
    }

    public void setRoDateTime(String roDateTime) {
        this.roDateTime = roDateTime;
    }

    public void setRoNo(String roNo) {
        this.roNo = roNo;
    }

    public void setWorkShopName(String workShopName) {
        this.workShopName = workShopName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // roNo comes before the rateTypeId flag, so createFromParcel must read a string first and
        // only then the flag.
        out.writeString(roNo);
        if (rateTypeId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(rateTypeId);
        }
        out.writeString(feebackContent);
        out.writeString(roDateTime);
        out.writeString(workShopName);
        out.writeString(carplateNumber);
    }

    public static final Creator<FeedbackRequest> CREATOR = new Creator<FeedbackRequest>() {

        @Override
        public FeedbackRequest createFromParcel(Parcel parcel) {
            // The arguments are evaluated left to right: first the roNo string, then the
            // rateTypeId flag and its value only when the flag is non-zero, then the four strings
            // in write order.
            return new FeedbackRequest(parcel.readString(),
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString());
        }

        @Override
        public FeedbackRequest[] newArray(int size) {
            return new FeedbackRequest[size];
        }
    };
}
