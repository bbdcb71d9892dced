/*
 * Holds one notification record that Gson fills from the JSON keys named in its annotations, and
 * that Android can pass between components as a Parcelable. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, so any field added or moved must change
 * both in step.
 */
package com.tcs.mobile.history

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationObject(

    @SerializedName("id") val id: Int ? = null,

    @SerializedName("title") val title: String = "",

    @SerializedName("subTitle") val subTitle: String ? = null,

    @SerializedName("content") val content: String ? = null,

    @SerializedName("deleted") val deleted: Boolean ? = false,

    @SerializedName("isRead") var isRead: Boolean ? = false,

    @SerializedName("type") val type: String = "",

    @SerializedName("userId") val userId: Int ? = null,

    @Expose @SerializedName("createdAt") val createdAt: String = "",

    @SerializedName("updatedAt") val updatedAt: String = ""

) : Parcelable {

    /**
     * Changes this instance in place, so every holder of the same object sees it as read, and
     * always returns true.
     */
    fun setRead() : Boolean { isRead = true; return isRead as Boolean }

    /**
     * Each nullable Int or Boolean is read as a flag int first; only when the flag is nonzero is
     * the next int read as the value, so a null id takes one int and a set id takes two.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()   ?: "",
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        parcel.readString()   ?: "",
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()   ?: "",
        parcel.readString()  ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(id == null)  parcel.writeInt(0) else { parcel.writeInt(1) ; parcel.writeInt(id) }
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(content)
        // A Boolean goes out as a flag then 1 or 0; for example, deleted = false writes 1, 0,
        // which reads back as false.
        if(deleted == null)   parcel.writeInt(0) else { parcel.writeInt(1) ; parcel.writeInt(if(deleted) 1 else 0) }
        if(isRead == null)  parcel.writeInt(0) else  { parcel.writeInt(1) ; parcel.writeInt(if(isRead!!) 1 else 0) }
        parcel.writeString(type)
        if(userId == null)  parcel.writeInt(0) else { parcel.writeInt(1) ; parcel.writeInt(userId) }
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up a static field named CREATOR to rebuild instances; naming the companion
     * this way provides it.
     */
    companion object CREATOR : Parcelable.Creator<NotificationObject> {
        override fun createFromParcel(parcel: Parcel): NotificationObject = NotificationObject(parcel)
        override fun newArray(size: Int): Array<NotificationObject?> = arrayOfNulls(size)
    }
}
