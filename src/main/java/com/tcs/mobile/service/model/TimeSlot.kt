/*
 * Describes one bookable time slot as Gson reads it from JSON: a label plus available, consumed
 * and id counts. It passes between Android components as a Parcelable, laid out as one string
 * followed by three ints in constructor order. createFromParcel reads them back in that same
 * order.
 */
package com.tcs.mobile.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TimeSlot (@SerializedName("TimeSlot")
                        val timeSlot:String,
                        @SerializedName("AvailableSlot")
                        var availableSlot:Int,
                        @SerializedName("ConsumeSlot")
                        var consumeSlot:Int,
                        @SerializedName("TimeSlotId")
                        var timeSlotId:Int):Parcelable{

    override fun toString(): String {
        return "ListTimeSlot(timesSot=$timeSlot, availableSlot=$availableSlot, consumeSlot=$consumeSlot, timeSlotId=$timeSlotId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timeSlot)
        parcel.writeInt(availableSlot)
        parcel.writeInt(consumeSlot)
        parcel.writeInt(timeSlotId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeSlot> {
        /**
         * timeSlot is non-nullable, so its readString is asserted with !!. The ints follow as
         * availableSlot, consumeSlot and then timeSlotId, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): TimeSlot {
            return TimeSlot(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TimeSlot?> {
            return arrayOfNulls(size)
        }
    }
}
