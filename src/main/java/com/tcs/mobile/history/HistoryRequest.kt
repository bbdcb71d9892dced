/*
 * Holds one history record that Gson maps from the JSON keys named in the annotations, and that
 * Android can pass between components as a Parcel. writeToParcel writes the eleven fields in
 * constructor order. CREATOR.createFromParcel reads them back by position in that same order, so
 * adding, removing or reordering a field means changing both methods together.
 */
package com.tcs.mobile.history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class HistoryRequest(
    @SerializedName("requestedDate")
    val requestedDate: Date? = null,

    @SerializedName("breakdownAddress")
    val breakdownAddress: String? = "",

    @SerializedName("lat")
    val lat: String? = null,

    @SerializedName("lng")
    val lng: String? = null,

    @SerializedName("providerName")
    val providerName: String? = "",

    @SerializedName("providerPhone")
    val providerPhone: String? = "",

    @SerializedName("totalFee")
    var totalFee: Int = 0,

    @SerializedName("customerPay")
    var customerPay: Int = 0,

    @SerializedName("coverageAmount")
    var coverageAmount: Int = 0,

    @SerializedName("status")
    val status: String? = "",

    @SerializedName("caseType")
    var caseType: String? = ""
): Parcelable {
    companion object CREATOR : Parcelable.Creator<HistoryRequest> {
        override fun createFromParcel(parcel: Parcel): HistoryRequest {
            // The arguments are positional: the Date comes first through readSerializable, then
            // five strings, three ints and two strings, exactly as writeToParcel emits them.
            return HistoryRequest(
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HistoryRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null date is written as a null Serializable, which comes back as null and passes the
        // cast to Date? on the read side.
        out.writeSerializable(requestedDate)
        out.writeString(breakdownAddress)
        out.writeString(lat)
        out.writeString(lng)
        out.writeString(providerName)
        out.writeString(providerPhone)
        // The three amounts have no presence marker, so an amount missing from the JSON keeps its
        // default and arrives after parcelling as 0, the same as a real zero.
        out.writeInt(totalFee)
        out.writeInt(customerPay)
        out.writeInt(coverageAmount)
        out.writeString(status)
        out.writeString(caseType)
    }
}
