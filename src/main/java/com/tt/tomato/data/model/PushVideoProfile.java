/*
 * Holds a video push setting of frame rate, brmin and brmax, gop, width, height and an h264Profile
 * number, filled from JSON and carried as a Parcelable. All seven values are ints, written by
 * writeToParcel and read back by the Parcel constructor in the same order.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PushVideoProfile implements Parcelable {
    public static final Creator<PushVideoProfile> CREATOR = new Creator<PushVideoProfile>() {
        @Override
        public PushVideoProfile createFromParcel(Parcel parcel) {
            return new PushVideoProfile(parcel);
        }

        @Override
        public PushVideoProfile[] newArray(int size) {
            return new PushVideoProfile[size];
        }
    };
    /**
     * JSON keys match the field names without the m prefix; gop, width and height are the only
     * values with setters, so they are the only ones changeable after creation.
     */
    @SerializedName("fps")
    private int mFps;
    @SerializedName("brmin")
    private int mBrmin;
    @SerializedName("brmax")
    private int mBrmax;
    @SerializedName("gop")
    private int mGop;
    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;
    @SerializedName("h264Profile")
    private int mH264Profile;

    /**
     * Reads fps, brmin, brmax, gop, width, height, then h264Profile; a new field must take the
     * same position on both sides, or every later value lands in the wrong field.
     */
    protected PushVideoProfile(Parcel parcel) {
        this.mFps = parcel.readInt();
        this.mBrmin = parcel.readInt();
        this.mBrmax = parcel.readInt();
        this.mGop = parcel.readInt();
        this.mWidth = parcel.readInt();
        this.mHeight = parcel.readInt();
        this.mH264Profile = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBrmax() {
        return this.mBrmax;
    }

    public int getBrmin() {
        return this.mBrmin;
    }

    public int getFps() {
        return this.mFps;
    }

    public int getGop() {
        return this.mGop;
    }

    public int getH264Profile() {
        return this.mH264Profile;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public void setGop(int gop) {
        this.mGop = gop;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mFps);
        parcel.writeInt(this.mBrmin);
        parcel.writeInt(this.mBrmax);
        parcel.writeInt(this.mGop);
        parcel.writeInt(this.mWidth);
        parcel.writeInt(this.mHeight);
        parcel.writeInt(this.mH264Profile);
    }
}
