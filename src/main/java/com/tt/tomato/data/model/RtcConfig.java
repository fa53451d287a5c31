/*
 * Holds the channel, token and username parsed by Gson and passed to other components as a
 * Parcelable. There are no setters, so the values stay as parsed or unparceled.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What the RTC engine needs to join one channel.
 */
public class RtcConfig implements Parcelable {

    @SerializedName("channel")
    private String mChannel;
    @SerializedName("token")
    private String mToken;
    @SerializedName("username")
    private String mUsername;

    /**
     * Reads the three strings in the order writeToParcel writes them; swapping the order would
     * hand the token in as the channel.
     */
    protected RtcConfig(Parcel in) {
        mChannel = in.readString();
        mToken = in.readString();
        mUsername = in.readString();
    }

    public static final Creator<RtcConfig> CREATOR = new Creator<RtcConfig>() {
        @Override
        public RtcConfig createFromParcel(Parcel in) {
            return new RtcConfig(in);
        }

        @Override
        public RtcConfig[] newArray(int size) {
            return new RtcConfig[size];
        }
    };

    public String getChannel() {
        return mChannel;
    }

    public String getToken() {
        return mToken;
    }

    public String getUsername() {
        return mUsername;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writeString and readString carry null through, so a missing key stays null on the
        // other side.
        dest.writeString(mChannel);
        dest.writeString(mToken);
        dest.writeString(mUsername);
    }
}
