/*
 * A tag image URL with a day count, read from "tagUrl" and "days", plus a checked flag that is set
 * locally. All three fields are parcelled in the order URL, days, checked.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TagBean implements Parcelable {
    @SerializedName("tagUrl")
    private String tagUrl;
    @SerializedName("days")
    private int days;
    /**
     * The false default applies only to the parcel constructor's starting state, because the
     * public constructor always overwrites it.
     */
    private boolean mChecked =false;

    public TagBean(String tagUrl, int days,boolean checked) {
        this.tagUrl = tagUrl;
        this.days = days;
        this.mChecked = checked;
    }

    public boolean checked() {
        return mChecked;
    }

    public int getDays() {
        return days;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagUrl);
        dest.writeInt(this.days);
        dest.writeByte(this.mChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order as writeToParcel: URL, days, then the checked byte, where any
     * non-zero value means true.
     */
    protected TagBean(Parcel in) {
        this.tagUrl = in.readString();
        this.days = in.readInt();
        this.mChecked = in.readByte() != 0;
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel source) {
            return new TagBean(source);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
