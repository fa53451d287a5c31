/*
 * Gson parses this from countryCode and countryName, and it is passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must use the same order, code then
 * name, or the two strings swap on arrival.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A country that has its own recharge methods.
 */
public class ChargeSupportedCountry implements Parcelable {

    @SerializedName("countryCode")
    private String mCountryCode;
    @SerializedName("countryName")
    private String mCountryName;

    /**
     * Reads the strings in the order writeToParcel wrote them; CREATOR is its only caller here.
     */
    protected ChargeSupportedCountry(Parcel in) {
        mCountryCode = in.readString();
        mCountryName = in.readString();
    }

    public static final Creator<ChargeSupportedCountry> CREATOR = new Creator<ChargeSupportedCountry>() {
        @Override
        public ChargeSupportedCountry createFromParcel(Parcel in) {
            return new ChargeSupportedCountry(in);
        }

        @Override
        public ChargeSupportedCountry[] newArray(int size) {
            return new ChargeSupportedCountry[size];
        }
    };

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the contents flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCountryCode);
        dest.writeString(mCountryName);
    }
}
