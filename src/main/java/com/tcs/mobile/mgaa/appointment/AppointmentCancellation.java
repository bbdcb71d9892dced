/*
 * Carries the id of the appointment to cancel and the reason, for Gson JSON mapping under the keys
 * AppointmentId and CancelReason, and for Parcelable transfer. writeToParcel writes a presence
 * flag, then the id if present, then the reason, and createFromParcel reads them back in that same
 * order.
 */
package com.tcs.mobile.mgaa.appointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A model entity for cancelling an appointment
 */
public final class AppointmentCancellation implements Parcelable {

    public Integer getAppointmentId() {
        return appointmentId;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public AppointmentCancellation() {
        // The mask 3 sets both low bits, so the id becomes 0 and the reason becomes null.
        this(null, null, 3, null);
    }

    public AppointmentCancellation(Integer appointmentId, String cancelReason) {
        this.appointmentId = appointmentId;
        this.cancelReason = cancelReason;
    }

    /**
     * Uses the default value for every argument whose bit is set in mask:
     * 0 for the appointment id, null for the reason.
     */
    public AppointmentCancellation(Integer appointmentId, String cancelReason, int mask,
                                   DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Integer.valueOf(0) : appointmentId, (mask & 2) != 0 ? null : cancelReason);
    }

    @SerializedName("AppointmentId")
    private Integer appointmentId; // Unique identifier of appointment to cancel

    @SerializedName("CancelReason")
    private String cancelReason; // Reason given for the cancellation

    public void setAppointmentId(Integer appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The flag 0 alone marks a null id, and the flag 1 followed by the value marks a present
        // one; an id of 12 writes 1, 12.
        if (appointmentId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(appointmentId);
        }
        out.writeString(cancelReason);
    }

    public static final Creator<AppointmentCancellation> CREATOR = new Creator<AppointmentCancellation>() {

        @Override
        public AppointmentCancellation createFromParcel(Parcel parcel) {
            // The flag and id are read into locals before the reason, which makes the required
            // read order explicit and keeps it matched to writeToParcel.
            Integer appointmentId = parcel.readInt() == 0 ? null : parcel.readInt();
            String cancelReason = parcel.readString();

            return new AppointmentCancellation(appointmentId, cancelReason);
        }

        @Override
        public AppointmentCancellation[] newArray(int size) {
            return new AppointmentCancellation[size];
        }
    };
}
