/*
 * Holds the user's birthday as a long read by Gson from the JSON key birthday, and carries it
 * between Android components as a Parcelable. writeToParcel writes that single long and the Parcel
 * constructor reads it back, so both sides must change together if a field is added.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserPrivacy implements Parcelable {
    @SerializedName("birthday")
    private long mBirthday;

    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(long mBirthday) {
        this.mBirthday = mBirthday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mBirthday);
    }

    public UserPrivacy() {
    }

    protected UserPrivacy(Parcel in) {
        this.mBirthday = in.readLong();
    }

    public static final Parcelable.Creator<UserPrivacy> CREATOR = new Parcelable.Creator<UserPrivacy>() {
        @Override
        public UserPrivacy createFromParcel(Parcel source) {
            return new UserPrivacy(source);
        }

        @Override
        public UserPrivacy[] newArray(int size) {
            return new UserPrivacy[size];
        }
    };
}
