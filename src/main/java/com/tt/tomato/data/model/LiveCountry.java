/*
 * Represents a country entry that Gson fills from JSON and that can be passed through an Android
 * Parcel. Gson maps the key code to mCode, country to mName and imgUrl to mFlag, and the Parcel
 * constructor reads these three strings in the order writeToParcel writes them.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveCountry implements Parcelable {

    @SerializedName("code")
    private String mCode;
    @SerializedName("country")
    private String mName;
    @SerializedName("imgUrl")
    private String mFlag;

    /**
     * The read order must match writeToParcel, which is code, then name, then flag; swapping two
     * reads would quietly exchange those values.
     */
    protected LiveCountry(Parcel in) {
        mCode = in.readString();
        mName = in.readString();
        mFlag = in.readString();
    }

    public static final Creator<LiveCountry> CREATOR = new Creator<LiveCountry>() {
        @Override
        public LiveCountry createFromParcel(Parcel in) {
            return new LiveCountry(in);
        }

        @Override
        public LiveCountry[] newArray(int size) {
            return new LiveCountry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return mCode;
    }

    public String getFlag() {
        return mFlag;
    }

    public String getName() {
        return mName;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
        dest.writeString(mName);
        dest.writeString(mFlag);
    }

}
