/*
 * Holds one seat's index plus its close, mute, sofa and video flags, parsed by Gson and parceled.
 * In the Parcel the index is an int and each flag is one byte, in the order close, index, mute,
 * sofa, video. SeatDtoManager.toSeat copies all five into a SeatDto.Seat, and a null Seat gives
 * null.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 麦位状态
 */
public class Seat implements Parcelable {

    @SerializedName("close")
    private boolean mClose;
    /**
     * The seat's own index; SeatDtoManager.merge matches seats by their position in the list, not
     * by this value.
     */
    @SerializedName("index")
    private int mIndex;
    @SerializedName("mute")
    private boolean mMute;
    @SerializedName("sofa")
    private boolean mSofa;
    @SerializedName("video")
    private boolean mVideo;

    /**
     * Reads in writeToParcel's order, close, index, mute, sofa, video, and any non-zero byte
     * becomes true.
     */
    protected Seat(Parcel in) {
        mClose = in.readByte() != 0;
        mIndex = in.readInt();
        mMute = in.readByte() != 0;
        mSofa = in.readByte() != 0;
        mVideo = in.readByte() != 0;
    }

    public static final Creator<Seat> CREATOR = new Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel in) {
            return new Seat(in);
        }

        @Override
        public Seat[] newArray(int size) {
            return new Seat[size];
        }
    };

    public boolean close() {
        return mClose;
    }

    public int getIndex() {
        return mIndex;
    }

    public boolean mute() {
        return mMute;
    }

    public boolean sofa() {
        return mSofa;
    }

    public boolean video() {
        return mVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as the byte 1 or 0, and the index as a full int.
        dest.writeByte((byte) (mClose ? 1 : 0));
        dest.writeInt(mIndex);
        dest.writeByte((byte) (mMute ? 1 : 0));
        dest.writeByte((byte) (mSofa ? 1 : 0));
        dest.writeByte((byte) (mVideo ? 1 : 0));
    }
}
