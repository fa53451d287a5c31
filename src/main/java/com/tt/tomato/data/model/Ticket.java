/*
 * Maps a ticket from JSON through Gson, under the keys lid, tkid and ticketTime, and passes it
 * between components as a Parcelable of three longs. The only declared constructor reads a Parcel,
 * and CREATOR calls it.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Ticket implements Parcelable {
    @SerializedName("lid")
    private long mLiveId;

    @SerializedName("tkid")
    private long mTkid;

    @SerializedName("ticketTime")
    private long mTime;

    /**
     * Reads live id, tkid and time in the order writeToParcel writes them; all three are longs, so
     * a reordering would silently swap values.
     */
    protected Ticket(Parcel parcel) {
        mLiveId = parcel.readLong();
        mTkid = parcel.readLong();
        mTime = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public long getTime() {
        return mTime;
    }

    public long getTkid() {
        return mTkid;
    }

    public void setLiveId(long mLiveId) {
        this.mLiveId = mLiveId;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public void setTkid(long mTkid) {
        this.mTkid = mTkid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must mirror the Parcel constructor's read order.
        parcel.writeLong(mLiveId);
        parcel.writeLong(mTkid);
        parcel.writeLong(mTime);
    }

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel parcel) {
            return new Ticket(parcel);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
