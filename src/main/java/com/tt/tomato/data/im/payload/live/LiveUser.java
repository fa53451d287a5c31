/*
 * Profile of a user (uid, short id, avatar, headwear, name and a list of label URLs) read by Gson
 * and passed between Android components as a Parcelable; LiveChat and LiveComplete each hold one.
 * writeToParcel and the Parcel constructor follow the same order, two longs, then three strings,
 * then the list. Any new field must be added to both at the same position.
 */
package com.tt.tomato.data.im.payload.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveUser implements Parcelable {

    @SerializedName("head")
    private String mAvatar;

    @SerializedName("headbox")
    private String mHeadwear;

    /**
     * Filled from "labelUrlList"; it is null when absent and is returned without copying.
     */
    @SerializedName("labelUrlList")
    private List<String> mLabels;

    @SerializedName("name")
    private String mName;

    /**
     * Separate from mUid; each long is taken from its own key.
     */
    @SerializedName("shortId")
    private long mShortId;

    @SerializedName("uid")
    private long mUid;

    /**
     * No-arg constructor for Gson and for building instances by hand.
     */
    public LiveUser() {
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getHeadwear() {
        return mHeadwear;
    }

    public List<String> getLabels() {
        return mLabels;
    }

    public String getName() {
        return mName;
    }

    public long getShortId() {
        return mShortId;
    }

    public long getUid() {
        return mUid;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setHeadwear(String mHeadwear) {
        this.mHeadwear = mHeadwear;
    }

    public void setLabels(List<String> mLabels) {
        this.mLabels = mLabels;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setShortId(long mShortId) {
        this.mShortId = mShortId;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUid);
        dest.writeLong(mShortId);
        dest.writeString(mAvatar);
        dest.writeString(mHeadwear);
        dest.writeString(mName);
        // A null list is written as a length of -1 and comes back as null from
        // createStringArrayList, so null and empty stay distinct across a Parcel.
        dest.writeStringList(mLabels);
    }

    /**
     * Reads in writeToParcel's order; createStringArrayList builds a new ArrayList rather than
     * reusing the sender's list.
     */
    protected LiveUser(Parcel in) {
        mUid = in.readLong();
        mShortId = in.readLong();
        mAvatar = in.readString();
        mHeadwear = in.readString();
        mName = in.readString();
        mLabels = in.createStringArrayList();
    }

    /**
     * Android requires this public static CREATOR to rebuild LiveUser, including when LiveComplete
     * reads one through readParcelable.
     */
    public static final Creator<LiveUser> CREATOR = new Creator<LiveUser>() {
        @Override
        public LiveUser createFromParcel(Parcel in) {
            return new LiveUser(in);
        }

        @Override
        public LiveUser[] newArray(int size) {
            return new LiveUser[size];
        }
    };
}
