/*
 * Describes a user as received in JSON, through Gson's SerializedName keys, and as passed between
 * Android components through Parcelable. Identity rests on uid alone: equals and hashCode both use
 * it, so two objects with different names but the same uid count as equal in sets and maps.
 * writeToParcel and the Parcel constructor must stay in lockstep, and the three role fields travel
 * as Gson JSON text.
 */
package com.tt.tomato.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UserBase implements Parcelable {
    @SerializedName("uid")
    private long mUid;

    @SerializedName("shortId")
    private long mShortId;

    @SerializedName("level")
    private int mLevel;

    @SerializedName("age")
    private int mAge;

    @SerializedName("levelIconUrl")
    private String mLevelIcon;

    @SerializedName("name")
    private String mName;

    /**
     * The JSON key head fills the avatar and headbox fills the headwear, so the Java names differ
     * from the keys.
     */
    @SerializedName("head")
    private String mAvatar;

    @SerializedName("headbox")
    private String mHeadwear;

    @SerializedName("leftShoulderUrl")
    private String mLeftShoulder;

    @SerializedName("rightShoulderUrl")
    private String mRightShoulder;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("vipLevel")
    private String mVipLevel;

    @SerializedName("vipLevelIconUrl")
    private String mVipLevelIcon;

    /**
     * When the JSON lacks one of the three role keys, that field stays null; UserInfo.isJoinGuild
     * checks for this.
     */
    @SerializedName("hostRole")
    private NewUserRole mHostRole;

    @SerializedName("familyRole")
    private FamilyRole mFamilyRole;

    @SerializedName("role")
    private UserRole mRole;

    /**
     * Score and index stay 0 when their keys are missing, because Gson leaves unset primitives at
     * their defaults.
     */
    @SerializedName("score")
    private long mScore;

    @SerializedName("index")
    private int mIndex;

    /**
     * Gson uses this no-arg constructor to create instances before it fills the fields by key.
     */
    public UserBase() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof also rejects null and accepts subclasses, so a subclass instance with the
        // same uid is equal. Only mUid is compared; name, level and every other field are ignored.
        if (!(obj instanceof UserBase)) {
            return false;
        }

        UserBase that = (UserBase) obj;
        return that.mUid == this.mUid;
    }

    public int getAge() {
        return mAge;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getCountry() {
        return mCountry;
    }

    public FamilyRole getFamilyRole() {
        return mFamilyRole;
    }

    public String getGender() {
        return mGender;
    }

    public String getHeadwear() {
        return mHeadwear;
    }

    public NewUserRole getHostRole() {
        return mHostRole;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getLeftShoulder() {
        return mLeftShoulder;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getLevelIcon() {
        return mLevelIcon;
    }

    public String getName() {
        return mName;
    }

    public String getRightShoulder() {
        return mRightShoulder;
    }

    public UserRole getRole() {
        return mRole;
    }

    public long getScore() {
        return mScore;
    }

    public long getShortId() {
        return mShortId;
    }

    public long getUid() {
        return mUid;
    }

    public String getVipLevel() {
        return mVipLevel;
    }

    public String getVipLevelIcon() {
        return mVipLevelIcon;
    }

    @Override
    public int hashCode() {
        // Hashes only uid to match equals; adding a field to equals without adding it here would
        // break HashSet and HashMap lookups.
        return Objects.hashCode(mUid);
    }

    public void setAge(int mAge) {
        this.mAge = mAge;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public void setFamilyRole(FamilyRole mFamilyRole) {
        this.mFamilyRole = mFamilyRole;
    }

    public void setGender(String mGender) {
        this.mGender = mGender;
    }

    public void setHeadwear(String mHeadwear) {
        this.mHeadwear = mHeadwear;
    }

    public void setHostRole(NewUserRole mHostRole) {
        this.mHostRole = mHostRole;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public void setLeftShoulder(String mLeftShoulder) {
        this.mLeftShoulder = mLeftShoulder;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public void setLevelIcon(String mLevelIcon) {
        this.mLevelIcon = mLevelIcon;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setRightShoulder(String mRightShoulder) {
        this.mRightShoulder = mRightShoulder;
    }

    public void setRole(UserRole mRole) {
        this.mRole = mRole;
    }

    public void setScore(long mScore) {
        this.mScore = mScore;
    }

    public void setShortId(long mShortId) {
        this.mShortId = mShortId;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    public void setVipLevel(String mVipLevel) {
        this.mVipLevel = mVipLevel;
    }

    public void setVipLevelIcon(String mVipLevelIcon) {
        this.mVipLevelIcon = mVipLevelIcon;
    }

    /**
     * Nineteen values are written, and the Parcel constructor must read them in exactly this order.
     * Neighbours of the same type, such as level/age or shortId/uid, would swap silently if
     * reordered. hostRole, familyRole and role are written last as JSON strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Strings may be null: Parcel records a null marker and readString returns null, so unset
        // text fields survive the round trip.
        parcel.writeString(mCountry);
        parcel.writeString(mGender);
        parcel.writeString(mAvatar);
        parcel.writeString(mHeadwear);
        parcel.writeString(mLeftShoulder);
        parcel.writeString(mRightShoulder);
        parcel.writeInt(mLevel);
        parcel.writeInt(mAge);
        parcel.writeString(mLevelIcon);
        parcel.writeString(mName);
        parcel.writeLong(mShortId);
        parcel.writeLong(mUid);
        parcel.writeString(mVipLevel);
        parcel.writeString(mVipLevelIcon);
        parcel.writeLong(mScore);
        parcel.writeInt(mIndex);
        // A fresh Gson is built on each call. toJson on a null role writes the text "null", which
        // fromJson later turns back into null, so a missing role round-trips as null.
        Gson gson = new Gson();
        parcel.writeString(gson.toJson(mHostRole));
        parcel.writeString(gson.toJson(mFamilyRole));
        parcel.writeString(gson.toJson(mRole));
    }

    /**
     * Each read takes the next value in the parcel, so one skipped or extra read shifts every
     * later field; for example, dropping the readString for mHeadwear would put the left shoulder
     * URL into mHeadwear.
     */
    protected UserBase(Parcel parcel) {
        mCountry = parcel.readString();
        mGender = parcel.readString();
        mAvatar = parcel.readString();
        mHeadwear = parcel.readString();
        mLeftShoulder = parcel.readString();
        mRightShoulder = parcel.readString();
        mLevel = parcel.readInt();
        mAge = parcel.readInt();
        mLevelIcon = parcel.readString();
        mName = parcel.readString();
        mShortId = parcel.readLong();
        mUid = parcel.readLong();
        mVipLevel = parcel.readString();
        mVipLevelIcon = parcel.readString();
        mScore = parcel.readLong();
        mIndex = parcel.readInt();
        Gson gson = new Gson();
        // Decodes the JSON texts written last; the order hostRole, familyRole, role must match the
        // writes, and a malformed string makes Gson throw during unmarshalling.
        mHostRole = gson.fromJson(parcel.readString(), NewUserRole.class);
        mFamilyRole = gson.fromJson(parcel.readString(), FamilyRole.class);
        mRole = gson.fromJson(parcel.readString(), UserRole.class);
    }

    /**
     * Lets the platform rebuild a UserBase from a Parcel, including when it is nested inside
     * UserInfo through readParcelable.
     */
    public static final Creator<UserBase> CREATOR = new Creator<UserBase>() {
        @Override
        public UserBase createFromParcel(Parcel parcel) {
            return new UserBase(parcel);
        }

        @Override
        public UserBase[] newArray(int size) {
            return new UserBase[size];
        }
    };
}
