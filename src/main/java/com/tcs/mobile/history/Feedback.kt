/*
 * Holds one feedback record that Gson maps from JSON, and flattens it into an Android Parcel and
 * back. writeToParcel and createFromParcel must match field for field and in the same order. Each
 * nullable Int is written as a 0/1 presence flag, followed by its value only when present.
 */
package com.tcs.mobile.history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Feedback(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("rateTypeId") val rateType: Int? = 0,
        @SerializedName("feedback") var feedback: String? = "",
        @SerializedName("userId") val userId: Int? = null,
        @SerializedName("RoNO") val roNo: String? = "",
        @SerializedName("createdAt") val createdAt: String? = "",
        @SerializedName("updatedAt") val updatedAt: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag with no value after it stands for null, and the reader then skips the value
        // read. For example, id=5 writes 1,5, while id=null writes only 0.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }

        if (rateType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rateType)
        }
        parcel.writeString(feedback)
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(roNo)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Feedback> {
        override fun createFromParcel(parcel: Parcel): Feedback {
            // Arguments are evaluated left to right in the same order as the writes, and each
            // conditional reads its flag before its value.
            return Feedback(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Feedback?> {
            return arrayOfNulls(size)
        }
    }
}
