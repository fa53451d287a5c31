/*
 * Summarises a finished live session: title, cover, audience, diamond and follow counts, start and
 * stop times, the host LiveUser and a silent flag. Gson fills it from JSON, and it moves between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same nine values in the same order: cover, title, the five longs, user, then the flag. A new
 * field has to be added to both at the same position, or every later value is read from the wrong
 * place.
 */
package com.tt.tomato.data.im.payload.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveComplete implements Parcelable {

    @SerializedName("audienceCount")
    private long mAudienceCount;

    @SerializedName("coverUrl")
    private String mCover;

    @SerializedName("diamondCount")
    private long mDiamondCount;

    @SerializedName("followCount")
    private long mFollowCount;

    /**
     * The JSON key "silent" maps here, and the value is read through quiet().
     */
    @SerializedName("silent")
    private boolean mQuiet;

    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("stopTime")
    private long mStopTime;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("user")
    private LiveUser mUser;

    /**
     * Reads in exactly writeToParcel's order. mUser is rebuilt with LiveUser's class loader so
     * that its CREATOR can be found.
     */
    protected LiveComplete(Parcel in) {
        mCover = in.readString();
        mTitle = in.readString();
        mAudienceCount = in.readLong();
        mDiamondCount = in.readLong();
        mFollowCount = in.readLong();
        mStartTime = in.readLong();
        mStopTime = in.readLong();
        mUser = in.readParcelable(LiveUser.class.getClassLoader());
        // The flag travels as one byte; any nonzero byte reads back as true.
        mQuiet = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<LiveComplete> CREATOR = new Creator<LiveComplete>() {
        @Override
        public LiveComplete createFromParcel(Parcel in) {
            return new LiveComplete(in);
        }

        @Override
        public LiveComplete[] newArray(int size) {
            return new LiveComplete[size];
        }
    };

    /**
     * No-arg constructor for Gson and for building the object by hand; fields start at 0, false or
     * null.
     */
    public LiveComplete() {
    }

    public long getAudienceCount() {
        return mAudienceCount;
    }

    public String getCover() {
        return mCover;
    }

    public long getDiamondCount() {
        return mDiamondCount;
    }

    public long getFollowCount() {
        return mFollowCount;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getStopTime() {
        return mStopTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public LiveUser getUser() {
        return mUser;
    }

    public boolean quiet() {
        return mQuiet;
    }

    public void setAudienceCount(long mAudienceCount) {
        this.mAudienceCount = mAudienceCount;
    }

    public void setCover(String mCover) {
        this.mCover = mCover;
    }

    public void setDiamondCount(long mDiamondCount) {
        this.mDiamondCount = mDiamondCount;
    }

    public void setFollowCount(long mFollowCount) {
        this.mFollowCount = mFollowCount;
    }

    public void setQuiet(boolean mQuiet) {
        this.mQuiet = mQuiet;
    }

    public void setStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public void setStopTime(long mStopTime) {
        this.mStopTime = mStopTime;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setUser(LiveUser mUser) {
        this.mUser = mUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCover);
        dest.writeString(mTitle);
        dest.writeLong(mAudienceCount);
        dest.writeLong(mDiamondCount);
        dest.writeLong(mFollowCount);
        dest.writeLong(mStartTime);
        dest.writeLong(mStopTime);
        // Delegates to LiveUser.writeToParcel. A null user is written as a null marker and comes
        // back as null from readParcelable.
        dest.writeParcelable(mUser, flags);
        // Written as 1 or 0 and restored by the != 0 test in the Parcel constructor.
        dest.writeByte((byte) (mQuiet ? 1 : 0));
    }

}
