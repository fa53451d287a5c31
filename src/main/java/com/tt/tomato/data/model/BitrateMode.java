/*
 * Sends a bitrate control mode through a Parcel as its ordinal, and CREATOR turns that int back
 * into the constant.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p> 码率控制方式
 */
public enum BitrateMode implements Parcelable {

    cbr,
    vbr,
    ;

    public static final Creator<BitrateMode> CREATOR = new Creator<BitrateMode>() {
        @Override
        public BitrateMode createFromParcel(Parcel in) {
            // Reads the ordinal back, so vbr is written as 1 and returns as values()[1]. An int
            // outside the constants throws, and reordering the constants changes what earlier
            // parcels decode to.
            return values()[in.readInt()];
        }

        @Override
        public BitrateMode[] newArray(int size) {
            return new BitrateMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
