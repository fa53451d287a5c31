package com.tt.tomato.data.model;

import android.os.Parcel;

/**
 * A multi-guest room: the same summary as a live (id, owner, title, cover, counts).
 */
public class Room extends Live {

    protected Room(Parcel in) {
        super(in);
    }

    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel in) {
            return new Room(in);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };
}
