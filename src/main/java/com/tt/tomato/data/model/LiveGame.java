/*
 * A game option parsed from id, title, icon and url, plus a client-side checked flag, that can
 * travel between screens as a Parcelable. Parceling keeps the checked flag, so a selection
 * survives being handed to another component.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A game a host can run during a live; checked marks the one picked on the setting screen.
 */
public class LiveGame implements Parcelable {

    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("url")
    private String mUrl;
    /**
     * Has no SerializedName among the server keys; it starts false and changes through setChecked.
     */
    private boolean mChecked;

    /**
     * Reads in the order id, title, icon, url, checked, matching writeToParcel; any change on one
     * side must be made on the other.
     */
    protected LiveGame(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
        mIcon = in.readString();
        mUrl = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel writes.
        mChecked = in.readByte() != 0;
    }

    public static final Creator<LiveGame> CREATOR = new Creator<LiveGame>() {
        @Override
        public LiveGame createFromParcel(Parcel in) {
            return new LiveGame(in);
        }

        @Override
        public LiveGame[] newArray(int size) {
            return new LiveGame[size];
        }
    };

    /**
     * Reads the flag that only setChecked or unparceling changes.
     */
    public boolean checked() {
        return mChecked;
    }

    public String getIcon() {
        return mIcon;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mTitle);
        dest.writeString(mIcon);
        dest.writeString(mUrl);
        dest.writeByte((byte) (mChecked ? 1 : 0));
    }
}
