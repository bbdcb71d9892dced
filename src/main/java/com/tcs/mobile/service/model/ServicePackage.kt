/*
 * Holds one service package as Gson builds it from the JSON keys named in the annotations, and
 * lets it pass between Android components as a Parcelable. The parcel layout is int, string, int,
 * string, in constructor order. writeToParcel and CREATOR.createFromParcel must keep that order,
 * because moving one field shifts every later read.
 */
package com.tcs.mobile.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServicePackage (@SerializedName("ServicePackageId")
                           var servicePackageId:Int,
                           @SerializedName("ServicePackageCode")
                           val servicePackageCode:String,
                           @SerializedName("ServicePackageNameEng")
                           var servicePackageNameEng:Int,
                           @SerializedName("ServicePackageNameLoc")
                           val servicePackageNameLoc:String):Parcelable{

    override fun toString(): String {
        return "ServicePackage(servicePackageId=$servicePackageId, servicePackageCode=$servicePackageCode, servicePackageNameEng=$servicePackageNameEng, servicePackageNameLoc=$servicePackageNameLoc)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(servicePackageId)
        parcel.writeString(servicePackageCode)
        parcel.writeInt(servicePackageNameEng)
        parcel.writeString(servicePackageNameLoc)
    }

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static CREATOR field. Both strings are read with !!,
     * so a parcel holding a null in either position throws NullPointerException instead of
     * producing an object.
     */
    companion object CREATOR : Parcelable.Creator<ServicePackage> {
        override fun createFromParcel(parcel: Parcel): ServicePackage {
            return ServicePackage(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ServicePackage?> {
            return arrayOfNulls(size)
        }
    }
}
