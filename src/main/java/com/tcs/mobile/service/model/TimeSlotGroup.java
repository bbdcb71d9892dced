/*
 * Groups the time slots of one date and is passed between components as a Parcelable. Gson maps it
 * from the JSON keys DateSlot and ListTimeSlot. The date is fixed once built, while the slot list
 * can be replaced.
 */
package com.tcs.mobile.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class TimeSlotGroup implements Parcelable {

    @SerializedName("ListTimeSlot")
    private List<TimeSlot> listTimeSlot;
    @SerializedName("DateSlot")
    private final String dateSlot;

    public TimeSlotGroup(String dateSlot, List<TimeSlot> listTimeSlot) {
        this.dateSlot = dateSlot;
        this.listTimeSlot = listTimeSlot;
    }

    public String getDateSlot() {
        return dateSlot;
    }

    public List<TimeSlot> getListTimeSlot() {
        return listTimeSlot;
    }

    public void setListTimeSlot(List<TimeSlot> listTimeSlot) {
        this.listTimeSlot = listTimeSlot;
    }

    public static final Parcelable.Creator<TimeSlotGroup> CREATOR = new Parcelable.Creator<TimeSlotGroup>() {
        @Override
        public TimeSlotGroup createFromParcel(Parcel in) {
            final String dateSlot = in.readString();
            // The count written before the slots says how many TimeSlot records follow. Each slot
            // is read with TimeSlot.CREATOR in the order writeToParcel wrote them.
            final int count = in.readInt();
            final List<TimeSlot> list = new ArrayList<>(count);

            for (int i = 0; i != count; ++i) {
                list.add(TimeSlot.CREATOR.createFromParcel(in));
            }
            return new TimeSlotGroup(dateSlot, list);
        }

        @Override
        public TimeSlotGroup[] newArray(int size) {
            return new TimeSlotGroup[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(dateSlot);
        // Needs a non-null list. The layout is the date string, the slot count, then each slot's
        // own fields, for example a date, 2, slot one, slot two.
        final int size = listTimeSlot.size();
        out.writeInt(size);

        for (final TimeSlot timeSlot : listTimeSlot ) {
            timeSlot.writeToParcel(out, flags);
        }
    }
}
