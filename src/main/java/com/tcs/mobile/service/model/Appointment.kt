/*
 * Holds one appointment record whose fields Gson fills from the JSON keys named in
 * @SerializedName, and lets it be passed through Android Parcels. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Each nullable Int travels as
 * a 0/1 presence flag, followed by the value only when it is present, and each String is written
 * directly. hasCancelled reads the status code to tell whether the appointment was cancelled.
 */
package com.tcs.mobile.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tcs.mobile.mgaa.common.util.enums.OrderStatus

data class Appointment(
    @SerializedName("Id") var id: Int? = null,
    @SerializedName("WorkshopId") var workshopId: Int? = null,
    @SerializedName("AppointmentDate") val appointmentDate: String? = null,
    @SerializedName("TimeSlot") val timeSlot: String? = null,
    @SerializedName("KmNumber") val kmNumber: String? = null,
    @SerializedName("ServicePackageId") var servicePackageId: Int? = null,
    @SerializedName("DriverName") val driverName: String? = null,
    @SerializedName("PhoneNumber") val phoneNumber: String? = null,
    @SerializedName("VehicleRegistrationNo") val vehicleRegistrationNo: String? = null,
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("Note") val note: String? = null,
    @SerializedName("StatusCode") val statusCode: String = OrderStatus.NEW.value,
    @SerializedName("StatusDescription") val statusDescription: String? = null
) : Parcelable {
    /**
     * Compares the raw status string with OrderStatus.CANCEL's value, so only an exact match
     * counts as cancelled.
     */
    fun hasCancelled(): Boolean {
        return statusCode == OrderStatus.CANCEL.value
    }

    companion object CREATOR : Parcelable.Creator<Appointment> {
        override fun createFromParcel(parcel: Parcel): Appointment {
            // Reads in exactly the order writeToParcel writes. Kotlin evaluates arguments left to
            // right, so each flag is read before its value, and a flag of 0 skips the value read.
            // statusCode uses !! because the constructor needs a non-null String.
            return Appointment(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Appointment?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag marks null; otherwise 1 is written and then the value, so an id of 42 writes 1
        // then 42.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id!!)
        }
        if (workshopId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(workshopId!!)
        }
        out.writeString(appointmentDate)
        out.writeString(timeSlot)
        out.writeString(kmNumber)
        if (servicePackageId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(servicePackageId!!)
        }
        out.writeString(driverName)
        out.writeString(phoneNumber)
        out.writeString(vehicleRegistrationNo)
        out.writeString(userId)
        out.writeString(note)
        // statusCode is declared non-null, which is what the !! in createFromParcel relies on when
        // reading it back.
        out.writeString(statusCode)
        out.writeString(statusDescription)
    }
}
