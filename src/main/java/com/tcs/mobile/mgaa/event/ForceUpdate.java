/*
 * Holds a single force-update flag as a Parcelable so it can travel in a Bundle or Intent. The
 * no-argument constructor means no forced update.
 */
package com.tcs.mobile.mgaa.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class ForceUpdate implements Parcelable {

    private final boolean forceUpdate;

    public ForceUpdate() {
        this(false);
    }

    public ForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public static final Creator<ForceUpdate> CREATOR = new Creator<ForceUpdate>() {
        @Override
        public ForceUpdate createFromParcel(Parcel in) {
            return new ForceUpdate(in.readInt() != 0);
        }

        @Override
        public ForceUpdate[] newArray(int size) {
            return new ForceUpdate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as an int, 1 for true and 0 for false. createFromParcel treats any
        // nonzero int as true, so the two sides must stay in step.
        dest.writeInt(forceUpdate ? 1 : 0);
    }
}
