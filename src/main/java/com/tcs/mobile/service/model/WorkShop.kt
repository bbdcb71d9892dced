/*
 * Carries a workshop's id, names, phone number, address and code as Gson parses them. Every
 * property is nullable and has a default, so WorkShop() can be built with no arguments. When
 * parcelled, the nullable id goes first behind a presence flag, followed by five strings.
 * createFromParcel reads that flag before deciding whether an id int follows.
 */
package com.tcs.mobile.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WorkShop (@SerializedName("Id")
                         var id:Int? = 0,
                     @SerializedName("NameEng")
                     var nameEng:String? = null,
                     @SerializedName("NameLoc")
                     var nameLoc:String? = null,
                     @SerializedName("PhoneNo")
                     var phoneNo:String? = null,
                     @SerializedName("Address")
                     var address:String? = null,
                     @SerializedName("Code")
                     var code:String? = null):Parcelable{

    override fun toString(): String {
        return "WorkShop(id=$id, nameEng=$nameEng, nameLoc=$nameLoc, phoneNo=$phoneNo, address=$address, code=$code)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is written as a presence flag followed by the value when present
        val id = this.id
        // For id = 42 the parcel holds 1, 42, and for null it holds only 0. Nothing else is
        // written for a null id, so the next value in the parcel is nameEng.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // writeString accepts null, so these five fields need no flag. Their order must match the
        // five readString calls in createFromParcel.
        parcel.writeString(nameEng)
        parcel.writeString(nameLoc)
        parcel.writeString(phoneNo)
        parcel.writeString(address)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkShop> {
        override fun createFromParcel(parcel: Parcel): WorkShop {
            // Kotlin evaluates arguments left to right, so the flag is read first. A 0 gives null
            // without consuming a second int, which keeps the following string reads aligned.
            return WorkShop(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WorkShop?> {
            return arrayOfNulls(size)
        }
    }
}
