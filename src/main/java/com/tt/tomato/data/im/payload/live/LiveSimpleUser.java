/*
 * Compact user record (uid, avatar, headwear and VIP level) filled by Gson and carried between
 * Android components as a Parcelable; LiveAudience holds a list of these. writeToParcel and the
 * Parcel constructor both handle uid first and then the three strings in one fixed order, so the
 * two must always change together.
 */
package com.tt.tomato.data.im.payload.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveSimpleUser implements Parcelable {

    @SerializedName("head")
    private String mAvatar;

    @SerializedName("headbox")
    private String mHeadwear;

    @SerializedName("uid")
    private long mUid;

    /**
     * Kept as a String exactly as received, as in the other user types.
     */
    @SerializedName("vipLevel")
    private String mVipLevel;

    /**
     * No-arg constructor used by Gson and for building instances by hand.
     */
    public LiveSimpleUser() {
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getHeadwear() {
        return mHeadwear;
    }

    public long getUid() {
        return mUid;
    }

    public String getVipLevel() {
        return mVipLevel;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setHeadwear(String mHeadwear) {
        this.mHeadwear = mHeadwear;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    public void setVipLevel(String mVipLevel) {
        this.mVipLevel = mVipLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout: uid, avatar, headwear, vipLevel.
        dest.writeLong(mUid);
        dest.writeString(mAvatar);
        dest.writeString(mHeadwear);
        dest.writeString(mVipLevel);
    }

    /**
     * Must mirror writeToParcel. Swapping two readString calls would not fail; it would silently
     * exchange those two values.
     */
    protected LiveSimpleUser(Parcel in) {
        mUid = in.readLong();
        mAvatar = in.readString();
        mHeadwear = in.readString();
        mVipLevel = in.readString();
    }

    /**
     * Android requires this public static CREATOR to recreate instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<LiveSimpleUser> CREATOR = new Creator<LiveSimpleUser>() {
        @Override
        public LiveSimpleUser createFromParcel(Parcel in) {
            return new LiveSimpleUser(in);
        }

        @Override
        public LiveSimpleUser[] newArray(int size) {
            return new LiveSimpleUser[size];
        }
    };
}
