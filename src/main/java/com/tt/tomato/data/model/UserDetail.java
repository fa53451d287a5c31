/*
 * Carries a user's age, bio and photo list, mapped from JSON by Gson (photoList fills the covers),
 * and passes them between components as a Parcelable.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetail implements Parcelable {
    @SerializedName("age")
    private int mAge;

    @SerializedName("bio")
    private String mBio;

    @SerializedName("photoList")
    private List<String> mCovers;

    public UserDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAge() {
        return mAge;
    }

    public String getBio() {
        return mBio;
    }

    public List<String> getCovers() {
        return mCovers;
    }

    public void setAge(int mAge) {
        this.mAge = mAge;
    }

    public void setBio(String mBio) {
        this.mBio = mBio;
    }

    public void setCovers(List<String> mCovers) {
        this.mCovers = mCovers;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order age, bio, covers must match the Parcel constructor. writeStringList also
        // writes the list length, and a null list is written so that createStringArrayList returns
        // null.
        parcel.writeInt(mAge);
        parcel.writeString(mBio);
        parcel.writeStringList(mCovers);
    }

    protected UserDetail(Parcel parcel) {
        mAge = parcel.readInt();
        mBio = parcel.readString();
        // createStringArrayList builds a new ArrayList, so the restored list is a separate object
        // from the one written.
        mCovers = parcel.createStringArrayList();
    }

    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel parcel) {
            return new UserDetail(parcel);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
}
