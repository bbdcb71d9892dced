/*
 * Holds one service order record mapped by Gson from capitalised JSON keys, with every field
 * marked @Expose so it is kept when Gson honours only exposed fields. Its parcel layout writes the
 * six scalar fields in constructor order. It then writes an int flag, followed by the nested
 * Feedback's own data only when that flag is 1.
 */
package com.tcs.mobile.history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HistoryService(
    @Expose
    @SerializedName("RoNO")
    val roNo: String? = "",

    @Expose
    @SerializedName("RoDateTime")
    val roDateTime: String? = null,

    @Expose
    @SerializedName("TotalPayableAmountInclusive")
    var totalFee: Double = 0.0,

    @Expose
    @SerializedName("WorkshopName")
    val workshopName: String? = null,

    @Expose
    @SerializedName("Jobs")
    val jobs: String? = "",

    @Expose
    @SerializedName("CarplateNumber")
    var carPlateNumber: String? = null,

    @Expose
    @SerializedName("Feedback")
    var feedback: Feedback? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<HistoryService> {
        override fun createFromParcel(parcel: Parcel): HistoryService {
            // Reads in the same order that writeToParcel writes; the final int decides whether
            // Feedback.CREATOR consumes the bytes that follow.
            return HistoryService(
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Feedback.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HistoryService?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(roNo)
        out.writeString(roDateTime)
        // Here totalFee is a Double taken from TotalPayableAmountInclusive, and it is parcelled
        // with writeDouble to keep its fraction.
        out.writeDouble(totalFee)
        out.writeString(workshopName)
        out.writeString(jobs)
        out.writeString(carPlateNumber)
        // Presence flag followed by the feedback's own parcel data
        feedback?.let {
            out.writeInt(1)
            // Feedback's bytes follow with no length prefix, so Feedback.CREATOR must read back
            // exactly what this call writes.
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }
}
