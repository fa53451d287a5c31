/*
 * Holds a name, a head string and a reward count, filled by Gson from the JSON keys in the
 * annotations, and lets the object be passed between Android components as a Parcelable. The
 * constructor reads the three fields in exactly the order writeToParcel writes them (name, head,
 * reward), and CREATOR calls that constructor to rebuild instances from a Parcel.
 */
package com.tt.tomato.data.im.animal_park;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnimalParkMvp implements Parcelable {

    @SerializedName("name")
    public String name;
    @SerializedName("head")
    public String head;
    @SerializedName("reward")
    public long reward;

    /**
     * Reads must stay in the same order and with the same types as writeToParcel; swapping name
     * and head, or adding a field on one side only, would misread every later value in the Parcel.
     */
    protected AnimalParkMvp(Parcel in) {
        name = in.readString();
        head = in.readString();
        reward = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(head);
        dest.writeLong(reward);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects, which fits
        // here since only two strings and a long are written.
        return 0;
    }

    public static final Creator<AnimalParkMvp> CREATOR = new Creator<AnimalParkMvp>() {
        @Override
        public AnimalParkMvp createFromParcel(Parcel in) {
            return new AnimalParkMvp(in);
        }

        @Override
        public AnimalParkMvp[] newArray(int size) {
            return new AnimalParkMvp[size];
        }
    };
}
