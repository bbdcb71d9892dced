/*
 * Holds one car record parsed by Gson from the JSON keys named in @SerializedName, and lets it be
 * passed through Android Parcels. writeToParcel and CREATOR.createFromParcel must agree on field
 * order. Nullable Ints travel as a 0/1 presence flag followed by the value when present, and
 * Strings are written as they are.
 */
package com.tcs.mobile.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The Int fields default to 0 rather than null, so a default-constructed instance writes flag 1
 * and value 0 for each of them when parcelled.
 */
data class CarModel(
    @SerializedName("id") var id: Int? = 0,
    @SerializedName("coverate") var coverate: String? = null,
    @SerializedName("expiry") var expiry: String? = null,
    @SerializedName("carRegNo") var carRegNo: String? = null,
    @SerializedName("make") var make: String? = null,
    @SerializedName("model") var model: String? = null,
    @SerializedName("yearMake") var yearMake: Int? = 0,
    @SerializedName("statusExpiry") var statusExpiry: Int? = 0,
    @SerializedName("typeOfCover") var typeOfCover: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CarModel> {
        override fun createFromParcel(parcel: Parcel): CarModel {
            // Reads a flag and then a value for id, yearMake and statusExpiry, in the same
            // positions writeToParcel uses. Any mismatch would shift every later field.
            return CarModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CarModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id!!)
        }
        out.writeString(coverate)
        out.writeString(expiry)
        out.writeString(carRegNo)
        out.writeString(make)
        out.writeString(model)
        // yearMake and statusExpiry use the same flag scheme: a statusExpiry of 7 writes 1 then 7,
        // and null writes just 0.
        if (yearMake == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(yearMake!!)
        }
        if (statusExpiry == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(statusExpiry!!)
        }
        out.writeString(typeOfCover)
    }
}
