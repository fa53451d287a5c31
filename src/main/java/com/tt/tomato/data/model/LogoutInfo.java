/*
 * Holds a type, content text and expiry time and carries them between Android components as a
 * Parcelable; writeToParcel and the Parcel constructor must list the three fields in the same
 * order.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LogoutInfo implements Parcelable {
    public static final Parcelable.Creator<LogoutInfo> CREATOR = new Parcelable.Creator<LogoutInfo>() {
        public LogoutInfo createFromParcel(Parcel parcel) {
            return new LogoutInfo(parcel);
        }
        public LogoutInfo[] newArray(int size) {
            return new LogoutInfo[size];
        }
    };

    /**
     * Stored as a String rather than the nested Type enum; no conversion to Type is done in this
     * class.
     */
    private String mType;

    private String mContent;

    /**
     * A long expiry value, written and read with writeLong in third place.
     */
    private long mExpirtTime;
    public LogoutInfo() {
    }

    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return this.mContent;
    }

    public long getExpirtTime() {
        return this.mExpirtTime;
    }

    public String getType() {
        return this.mType;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setExpirtTime(long expirtTime) {
        this.mExpirtTime = expirtTime;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mType);
        parcel.writeString(this.mContent);
        parcel.writeLong(this.mExpirtTime);
    }

    /**
     * Reads type, then content, then expiry, matching the write order; changing one side alone
     * shifts every later field.
     */
    protected LogoutInfo(Parcel parcel) {
        this.mType = parcel.readString();
        this.mContent = parcel.readString();
        this.mExpirtTime = parcel.readLong();
    }

    public enum Type{
        AUTH,
        BAN,
        KICK
    }
}
