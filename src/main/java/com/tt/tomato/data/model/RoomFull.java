/*
 * Bundles a Room, its LiveDetail and the SeatFull list. Gson parses it, and it is parceled whole
 * so the entire room state can be handed on at once. writeToParcel and the Parcel constructor must
 * follow the same order: room, detail, seats.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A room with its detail and its seats.
 */
public class RoomFull implements Parcelable {

    @SerializedName("room")
    private Room mRoom;
    @SerializedName("detail")
    private LiveDetail mDetail;
    @SerializedName("seatList")
    private List<SeatFull> mSeats;

    protected RoomFull(Parcel in) {
        // readParcelable needs a class loader that can find the stored class, so Room's loader is
        // used here and LiveDetail's for the detail.
        mRoom = in.readParcelable(Room.class.getClassLoader());
        mDetail = in.readParcelable(LiveDetail.class.getClassLoader());
        // Rebuilds the list that writeTypedList wrote; a list written as null comes back null.
        mSeats = in.createTypedArrayList(SeatFull.CREATOR);
    }

    public static final Creator<RoomFull> CREATOR = new Creator<RoomFull>() {
        @Override
        public RoomFull createFromParcel(Parcel in) {
            return new RoomFull(in);
        }

        @Override
        public RoomFull[] newArray(int size) {
            return new RoomFull[size];
        }
    };

    public LiveDetail getDetail() {
        return mDetail;
    }

    public Room getRoom() {
        return mRoom;
    }

    public List<SeatFull> getSeats() {
        return mSeats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name first, so a null room or detail is written as null
        // and read back as null.
        dest.writeParcelable(mRoom, flags);
        dest.writeParcelable(mDetail, flags);
        dest.writeTypedList(mSeats);
    }
}
