/*
 * Holds whether the token has expired, as a Parcelable. The no-argument constructor means the
 * token has not expired.
 */
package com.tcs.mobile.mgaa.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenStatus implements Parcelable {
    private final boolean tokenExpired;

    public TokenStatus() {
        this(false);
    }

    public TokenStatus(boolean tokenExpired) {
        this.tokenExpired = tokenExpired;
    }

    public static final Creator<TokenStatus> CREATOR = new Creator<TokenStatus>() {
        @Override
        public TokenStatus createFromParcel(Parcel in) {
            return new TokenStatus(in.readInt() != 0);
        }

        @Override
        public TokenStatus[] newArray(int size) {
            return new TokenStatus[size];
        }
    };

    public boolean getTokenExpired() {
        return tokenExpired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as an int, 1 for expired and 0 otherwise. The CREATOR reads any nonzero int as
        // expired, so both sides must keep this single-int layout.
        dest.writeInt(tokenExpired ? 1 : 0);
    }
}
