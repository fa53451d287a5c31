/*
 * Holds a register token, avatar and username and carries them between Android components as a
 * Parcelable. Setters fill the fields, writeToParcel flattens them as three strings, and CREATOR
 * rebuilds an object through the protected Parcel constructor.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdPartRegisterInfo implements Parcelable {
    private String mRegisterToken;
    private String mAvatar;
    private String mUsername;

    public ThirdPartRegisterInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getRegisterToken() {
        return mRegisterToken;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setRegisterToken(String mRegisterToken) {
        this.mRegisterToken = mRegisterToken;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order is token, avatar, username, and the Parcel constructor reads in the same
        // order; since all three are strings, a mismatch would swap values without any error.
        parcel.writeString(mRegisterToken);
        parcel.writeString(mAvatar);
        parcel.writeString(mUsername);
    }

    protected ThirdPartRegisterInfo(Parcel parcel) {
        mRegisterToken = parcel.readString();
        mAvatar = parcel.readString();
        mUsername = parcel.readString();
    }

    /**
     * The platform calls this to unmarshal; newArray only allocates an array of nulls.
     */
    public static final Creator<ThirdPartRegisterInfo> CREATOR = new Creator<ThirdPartRegisterInfo>() {
        @Override
        public ThirdPartRegisterInfo createFromParcel(Parcel parcel) {
            return new ThirdPartRegisterInfo(parcel);
        }

        @Override
        public ThirdPartRegisterInfo[] newArray(int size) {
            return new ThirdPartRegisterInfo[size];
        }
    };
}
