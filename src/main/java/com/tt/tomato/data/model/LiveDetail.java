/*
 * Holds figures about one live, namely admin count and limit, new fan count, start and stop times
 * and a list of audience users; Gson fills them from JSON, and the object can be passed between
 * components in a Parcel. The Parcel constructor reads the five numbers and then the list, in the
 * order writeToParcel writes them.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.im.payload.live.LiveSimpleUser;

import java.util.List;

public class LiveDetail implements Parcelable {

    @SerializedName("administerCount")
    private int mAdminCount;
    @SerializedName("administerLimit")
    private int mAdminLimit;
    @SerializedName("newFansCount")
    private long mNewFansCount;
    @SerializedName("startTime")
    private long mStartTime;
    @SerializedName("stopTime")
    private long mStopTime;
    @SerializedName("audienceAvatar")
    private List<LiveSimpleUser> mAudiences;

    /**
     * Each number is read at the same int or long width it was written with; reading an int where
     * a long was written would misalign every later value.
     */
    protected LiveDetail(Parcel in) {
        mAdminCount = in.readInt();
        mAdminLimit = in.readInt();
        mNewFansCount = in.readLong();
        mStartTime = in.readLong();
        mStopTime = in.readLong();
        // readArrayList rebuilds each entry through the given class loader, which lets Parcel
        // resolve LiveSimpleUser; a null list written by writeList comes back as null.
        mAudiences = in.readArrayList(LiveSimpleUser.class.getClassLoader());
    }

    public static final Creator<LiveDetail> CREATOR = new Creator<LiveDetail>() {
        @Override
        public LiveDetail createFromParcel(Parcel in) {
            return new LiveDetail(in);
        }

        @Override
        public LiveDetail[] newArray(int size) {
            return new LiveDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    public int getAdminCount() {
        return mAdminCount;
    }

    public int getAdminLimit() {
        return mAdminLimit;
    }

    public List<LiveSimpleUser> getAudiences() {
        return mAudiences;
    }

    public long getNewFansCount() {
        return mNewFansCount;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getStopTime() {
        return mStopTime;
    }

    public void setAdminCount(int adminCount) {
        mAdminCount = adminCount;
    }

    public void setAdminLimit(int adminLimit) {
        mAdminLimit = adminLimit;
    }

    public void setAudiences(List<LiveSimpleUser> audiences) {
        mAudiences = audiences;
    }

    public void setNewFansCount(long newFansCount) {
        mNewFansCount = newFansCount;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setStopTime(long stopTime) {
        mStopTime = stopTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAdminCount);
        dest.writeInt(mAdminLimit);
        dest.writeLong(mNewFansCount);
        dest.writeLong(mStartTime);
        dest.writeLong(mStopTime);
        // writeList writes each entry with writeValue, so every element must be a type that Parcel
        // can write, or the call throws at runtime.
        dest.writeList(mAudiences);
    }

}
