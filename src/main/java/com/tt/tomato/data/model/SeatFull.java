/*
 * Pairs a user, a seat and the operations allowed on that seat. Gson fills the three parts from
 * the "user", "seat" and "operate" keys, and the class travels between Android components as a
 * Parcelable. The parcel constructor reads the parts in the same order that writeToParcel writes
 * them: user, seat, then operation.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 连麦数据
 */
public class SeatFull implements Parcelable {

    @SerializedName(value = "operate")
    private SeatOperation mOperation;
    @SerializedName(value = "seat")
    private Seat mSeat;
    @SerializedName(value = "user")
    private UserBase mUser;

    /**
     * Each part is read with its own class's loader so its type can be resolved. Reordering these
     * reads without changing writeToParcel would hand one part's bytes to another type.
     */
    protected SeatFull(Parcel in) {
        mUser = in.readParcelable(UserBase.class.getClassLoader());
        mSeat = in.readParcelable(Seat.class.getClassLoader());
        mOperation = in.readParcelable(SeatOperation.class.getClassLoader());
    }

    public static final Creator<SeatFull> CREATOR = new Creator<SeatFull>() {
        @Override
        public SeatFull createFromParcel(Parcel in) {
            return new SeatFull(in);
        }

        @Override
        public SeatFull[] newArray(int size) {
            return new SeatFull[size];
        }
    };

    public SeatOperation getOperation() {
        return mOperation;
    }

    public Seat getSeat() {
        return mSeat;
    }

    public UserBase getUser() {
        return mUser;
    }

    public void setOperation(SeatOperation operation) {
        mOperation = operation;
    }

    public void setSeat(Seat seat) {
        mSeat = seat;
    }

    public void setUser(UserBase user) {
        mUser = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also accepts a null part, and readParcelable then returns null for it,
        // so a missing user or seat survives the round trip.
        dest.writeParcelable(mUser, flags);
        dest.writeParcelable(mSeat, flags);
        dest.writeParcelable(mOperation, flags);
    }
}
