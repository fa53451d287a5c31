/*
 * Holds a user's profile as received from JSON: counts, relation, base user, detail, privacy, live
 * state and two task flags. Derived answers come from the nested objects: getRealUid returns a
 * room id instead of the uid while the live state says the user is in a room, and the guild checks
 * read the base user's family role. As a Parcelable, it writes its nested Parcelables and flags in
 * a fixed order that the Parcel constructor reads back.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Parcelable {
    @SerializedName("fansCount")
    private long mFansCount;

    @SerializedName("followCount")
    private long mFollowCount;

    @SerializedName("giftReceiveCount")
    private long mGiftReceiveCount;

    @SerializedName("giftSendCount")
    private long mGiftSendCount;

    @SerializedName("relation")
    private Relation mRelation;

    @SerializedName("user")
    private UserBase mUserBase;

    @SerializedName("detail")
    private UserDetail mUserDetail;

    @SerializedName("privacy")
    private UserPrivacy mUserPrivacy;

    @SerializedName("live")
    private Live mLive;

    @SerializedName("displayModelTask")
    private boolean mDisplayModelTask;

    @SerializedName("displayFamilyTask")
    private boolean mDisplayFamilyTask;

    public UserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getFansCount() {
        return mFansCount;
    }

    public long getFollowCount() {
        return mFollowCount;
    }

    public long getGiftReceiveCount() {
        return mGiftReceiveCount;
    }

    public long getGiftSendCount() {
        return mGiftSendCount;
    }

    public Live getLive() {
        return mLive;
    }

    public long getRealUid() {
        // getLive() is checked for null before inRoom(), so a missing live object falls through to
        // the uid. Example: a live object in a room with id 42 gives 42; a null live object gives
        // the user's uid.
        if (getLive() != null && getLive().inRoom()) {
            return getLive().getRoomId();
        }

        // Precondition: mUserBase must be set at this point, or this call throws
        // NullPointerException.
        return getUserBase().getUid();
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUserBase() {
        return mUserBase;
    }

    public UserDetail getUserDetail() {
        return mUserDetail;
    }

    public UserPrivacy getUserPrivacy() {
        return mUserPrivacy;
    }

    public boolean isDisplayFamilyTask() {
        return mDisplayFamilyTask;
    }

    public boolean isDisplayModelTask() {
        return mDisplayModelTask;
    }

    public boolean isGuildMaster() {
        // True only for the owner family role; a null base user or a null role gives false.
        return mUserBase != null && mUserBase.getFamilyRole() == FamilyRole.owner;
    }

    public boolean isJoinGuild() {
        if (mUserBase == null) {
            return false;
        }

        FamilyRole role = mUserBase.getFamilyRole();

        // A missing role counts as not joined, and so does free; every other family role, owner
        // included, counts as joined.
        if (role == null) {
            return false;
        }

        return role != FamilyRole.free;
    }

    public void setDisplayFamilyTask(boolean mDisplayFamilyTask) {
        this.mDisplayFamilyTask = mDisplayFamilyTask;
    }

    public void setDisplayModelTask(boolean mDisplayModelTask) {
        this.mDisplayModelTask = mDisplayModelTask;
    }

    public void setFansCount(long mFansCount) {
        this.mFansCount = mFansCount;
    }

    public void setFollowCount(long mFollowCount) {
        this.mFollowCount = mFollowCount;
    }

    public void setGiftReceiveCount(long mGiftReceiveCount) {
        this.mGiftReceiveCount = mGiftReceiveCount;
    }

    public void setGiftSendCount(long mGiftSendCount) {
        this.mGiftSendCount = mGiftSendCount;
    }

    public void setLive(Live mLive) {
        this.mLive = mLive;
    }

    public void setRelation(Relation mRelation) {
        this.mRelation = mRelation;
    }

    public void setUserBase(UserBase mUserBase) {
        this.mUserBase = mUserBase;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.mUserDetail = userDetail;
    }

    public void setUserPrivacy(UserPrivacy mUserPrivacy) {
        this.mUserPrivacy = mUserPrivacy;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mFansCount);
        parcel.writeLong(mFollowCount);
        parcel.writeLong(mGiftReceiveCount);
        parcel.writeLong(mGiftSendCount);
        // writeParcelable records each object's class name before its data and writes a null
        // object as a null marker, so any nested part may be absent.
        parcel.writeParcelable(mRelation, flags);
        parcel.writeParcelable(mUserBase, flags);
        parcel.writeParcelable(mUserDetail, flags);
        parcel.writeParcelable(mUserPrivacy, flags);
        parcel.writeParcelable(mLive, flags);
        // Each boolean goes out as one byte, 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte((byte) (mDisplayModelTask ? 1 : 0));
        parcel.writeByte((byte) (mDisplayFamilyTask ? 1 : 0));
    }

    protected UserInfo(Parcel parcel) {
        mFansCount = parcel.readLong();
        mFollowCount = parcel.readLong();
        mGiftReceiveCount = parcel.readLong();
        mGiftSendCount = parcel.readLong();
        // Each readParcelable uses the class loader of the expected type to find its CREATOR. The
        // order must match the writes: swapping the relation and userBase reads here would fail
        // with a cast error.
        mRelation = parcel.readParcelable(Relation.class.getClassLoader());
        mUserBase = parcel.readParcelable(UserBase.class.getClassLoader());
        mUserDetail = parcel.readParcelable(UserDetail.class.getClassLoader());
        mUserPrivacy = parcel.readParcelable(UserPrivacy.class.getClassLoader());
        mLive = parcel.readParcelable(Live.class.getClassLoader());
        mDisplayModelTask = parcel.readByte() != 0;
        mDisplayFamilyTask = parcel.readByte() != 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel parcel) {
            return new UserInfo(parcel);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
