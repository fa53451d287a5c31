/*
 * Carries check-in state that Gson parses from the checkin, checkinUrl, showCheckin and popoverUrl
 * keys, and passes it between Android components as a Parcel. The two booleans are written as
 * single bytes, 1 for true and 0 for false, and read back by testing for non-zero.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Checkin implements Parcelable {

    public static final Creator<Checkin> CREATOR = new Creator<Checkin>() {
        @Override
        public Checkin createFromParcel(Parcel in) {
            return new Checkin(in);
        }

        @Override
        public Checkin[] newArray(int size) {
            return new Checkin[size];
        }
    };

    @SerializedName("checkin")
    private boolean mHadCheckin;
    @SerializedName("checkinUrl")
    private String mCheckinUrl;
    @SerializedName("showCheckin")
    private boolean mShowCheckin;
    @SerializedName("popoverUrl")
    private String mPopoverUrl;

    /**
     * Reads the four values in the order writeToParcel writes them: flag, URL, flag, URL. Swapping
     * either pair would misread every later value. There is no no-argument constructor, so Gson
     * creates instances without running a constructor and then sets the fields directly.
     */
    protected Checkin(Parcel in) {
        mHadCheckin = in.readByte() != 0;
        mCheckinUrl = in.readString();
        mShowCheckin = in.readByte() != 0;
        mPopoverUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCheckinUrl() {
        return mCheckinUrl;
    }

    public String getPopoverUrl() {
        return mPopoverUrl;
    }

    public boolean hadCheckin() {
        return mHadCheckin;
    }

    public void setCheckinUrl(String checkinUrl) {
        mCheckinUrl = checkinUrl;
    }

    public void setHadCheckin(boolean hadCheckin) {
        mHadCheckin = hadCheckin;
    }

    public void setPopoverUrl(String popoverUrl) {
        mPopoverUrl = popoverUrl;
    }

    public void setShowCheckin(boolean showCheckin) {
        mShowCheckin = showCheckin;
    }

    public boolean showCheckin() {
        return mShowCheckin;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mHadCheckin ? 1 : 0));
        dest.writeString(mCheckinUrl);
        dest.writeByte((byte) (mShowCheckin ? 1 : 0));
        dest.writeString(mPopoverUrl);
    }
}
