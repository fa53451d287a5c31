/*
 * The two streaming modes, each parcelled as its int value.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p> 推流方式
 */
public enum StreamingMode implements Parcelable {

    rtmp(0),
    agora_rtc(1),
    ;

    public static final Creator<StreamingMode> CREATOR = new Creator<StreamingMode>() {
        @Override
        public StreamingMode createFromParcel(Parcel in) {
            // Indexes values() with the stored int, so each constant's value must equal its
            // ordinal. For example, agora_rtc writes 1, and values()[1] is agora_rtc; adding or
            // reordering constants must keep that true.
            return values()[in.readInt()];
        }

        @Override
        public StreamingMode[] newArray(int size) {
            return new StreamingMode[size];
        }
    };

    private final int mValue;

    StreamingMode(int value) {mValue = value;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue);
    }
}
