/*
 * Wraps one notification id string as a Parcelable so it can be passed between components. The
 * no-argument constructor leaves the id null.
 */
package com.tcs.mobile.mgaa.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class NotificationData implements Parcelable {

    private final String notificationId;

    public NotificationData() {
        this(null);
    }

    public NotificationData(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel wrote. Parcel string reads and
            // writes keep null, so a null id comes back as null.
            return new NotificationData(in.readString());
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationId);
    }
}
