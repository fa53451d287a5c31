/*
 * Video encoding numbers from the JSON keys width, height, brmin, brmax, fpsMin and fpsMax,
 * carried between components as a Parcelable of six ints. The constructor must read the ints in
 * the same order writeToParcel writes them. Because all six share one type, a mismatched order
 * does not fail; it quietly swaps values, for example width and height.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Encoder settings for RTC video: size, bitrate range and frame-rate range.
 */
public class RtcVideoProfile implements Parcelable {

    /**
     * Gson leaves a field at 0 when its key is absent, so such a profile carries 0 for that value.
     */
    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;
    /**
     * brmin and brmax bound the bitrate, and fpsMin and fpsMax bound the frame rate; the class
     * keeps each pair as given, without ordering or clamping them.
     */
    @SerializedName("brmin")
    private int mBrmin;
    @SerializedName("brmax")
    private int mBrmax;
    @SerializedName("fpsMin")
    private int mFpsMin;
    @SerializedName("fpsMax")
    private int mFpsMax;

    /**
     * Reads width, height, brmin, brmax, fpsMin, fpsMax, the exact sequence of writeToParcel.
     */
    protected RtcVideoProfile(Parcel in) {
        mWidth = in.readInt();
        mHeight = in.readInt();
        mBrmin = in.readInt();
        mBrmax = in.readInt();
        mFpsMin = in.readInt();
        mFpsMax = in.readInt();
    }

    public static final Creator<RtcVideoProfile> CREATOR = new Creator<RtcVideoProfile>() {
        @Override
        public RtcVideoProfile createFromParcel(Parcel in) {
            return new RtcVideoProfile(in);
        }

        @Override
        public RtcVideoProfile[] newArray(int size) {
            return new RtcVideoProfile[size];
        }
    };

    public int getBrmax() {
        return mBrmax;
    }

    public int getBrmin() {
        return mBrmin;
    }

    public int getFpsMax() {
        return mFpsMax;
    }

    public int getFpsMin() {
        return mFpsMin;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mBrmin);
        dest.writeInt(mBrmax);
        dest.writeInt(mFpsMin);
        dest.writeInt(mFpsMax);
    }
}
