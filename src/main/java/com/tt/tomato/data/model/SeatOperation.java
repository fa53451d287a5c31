/*
 * Holds five permission flags for a seat, read from JSON keys of the same names (close, hangup,
 * invite, mute and seat). Each flag is parcelled as a single byte, and the constructor and
 * writeToParcel must agree on the order of those bytes.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 可以操作的支持
 */
public class SeatOperation implements Parcelable {

    @SerializedName(value = "close")
    private boolean mClose;
    @SerializedName(value = "hangup")
    private boolean mHangup;
    @SerializedName(value = "invite")
    private boolean mInvite;
    @SerializedName(value = "mute")
    private boolean mMute;
    @SerializedName(value = "seat")
    private boolean mSeat;

    /**
     * Reads in the order mute, close, invite, hangup, seat, which is not the declaration order; it
     * matches writeToParcel, and any non-zero byte counts as true.
     */
    protected SeatOperation(Parcel in) {
        mMute = in.readByte() != 0;
        mClose = in.readByte() != 0;
        mInvite = in.readByte() != 0;
        mHangup = in.readByte() != 0;
        mSeat = in.readByte() != 0;
    }

    public static final Creator<SeatOperation> CREATOR = new Creator<SeatOperation>() {
        @Override
        public SeatOperation createFromParcel(Parcel in) {
            return new SeatOperation(in);
        }

        @Override
        public SeatOperation[] newArray(int size) {
            return new SeatOperation[size];
        }
    };

    public boolean close() {
        return mClose;
    }

    public boolean hangup() {
        return mHangup;
    }

    public boolean invite() {
        return mInvite;
    }

    public boolean mute() {
        return mMute;
    }

    public boolean seat() {
        return mSeat;
    }

    public void setClose(boolean close) {
        mClose = close;
    }

    public void setHangup(boolean hangup) {
        mHangup = hangup;
    }

    public void setInvite(boolean invite) {
        mInvite = invite;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public void setSeat(boolean seat) {
        mSeat = seat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each flag as 1 or 0, five bytes in all; the sequence must stay in step with the
        // parcel constructor or the flags would land in the wrong fields.
        dest.writeByte((byte) (mMute ? 1 : 0));
        dest.writeByte((byte) (mClose ? 1 : 0));
        dest.writeByte((byte) (mInvite ? 1 : 0));
        dest.writeByte((byte) (mHangup ? 1 : 0));
        dest.writeByte((byte) (mSeat ? 1 : 0));
    }
}
