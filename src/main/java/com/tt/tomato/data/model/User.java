/*
 * Room entity for the user table, keyed by uid, holding profile fields and a token as columns.
 * Strings marked Nullable may be absent in a row. The covers list is stored through ListConverter,
 * named in TypeConverters, because Room cannot store a List column by itself. Room reaches the
 * private fields through the getters and setters.
 */
package com.tt.tomato.data.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.tt.tomato.data.db.converter.ListConverter;

import java.util.List;

/**
 * The table name and each ColumnInfo name form the stored schema; renaming one changes the column
 * and needs matching queries or a migration.
 */
@Entity(tableName = "user")
@TypeConverters(ListConverter.class)
public class User {
    /**
     * Primary key: a second row with the same uid collides with the existing one, and the outcome
     * depends on the conflict strategy of the inserting DAO.
     */
    @PrimaryKey
    @ColumnInfo(name = "uid")
    private long mUid;

    @ColumnInfo(name = "short_id")
    private long mShortId;

    @ColumnInfo(name = "level")
    private int mLevel;

    @ColumnInfo(name = "age")
    private int mAge;

    /**
     * Birthday and age are separate columns; nothing here derives one from the other.
     */
    @ColumnInfo(name = "birthday")
    private long mBirthday;

    @Nullable
    @ColumnInfo(name = "level_icon")
    private String mLevelIcon;

    @Nullable
    @ColumnInfo(name = "name")
    private String mName;

    @Nullable
    @ColumnInfo(name = "avatar")
    private String mAvatar;

    @ColumnInfo(name = "headwear")
    @Nullable
    private String mHeadwear;

    @Nullable
    @ColumnInfo(name = "gender")
    private String mGender;

    @Nullable
    @ColumnInfo(name = "country")
    private String mCountry;

    @Nullable
    @ColumnInfo(name = "bio")
    private String mBio;

    @Nullable
    @ColumnInfo(name = "vip_level")
    private String mVipLevel;

    @Nullable
    @ColumnInfo(name = "vip_level_icon")
    private String mVipLevelIcon;

    @Nullable
    @ColumnInfo(name = "token")
    private String mToken;

    /**
     * Has no Nullable mark, yet nothing here assigns a default, so it stays null until setCovers
     * or Room fills it.
     */
    @ColumnInfo(name = "covers")
    private List<String> mCovers;

    public int getAge() {
        return mAge;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getBio() {
        return mBio;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public String getCountry() {
        return mCountry;
    }

    public List<String> getCovers() {
        return mCovers;
    }

    public String getGender() {
        return mGender;
    }

    public String getHeadwear() {
        return mHeadwear;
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

    public long getShortId() {
        return mShortId;
    }

    public String getToken() {
        return mToken;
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

    public void setAge(int mAge) {
        this.mAge = mAge;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setBio(String mBio) {
        this.mBio = mBio;
    }

    public void setBirthday(long mBirthday) {
        this.mBirthday = mBirthday;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public void setCovers(List<String> mCovers) {
        this.mCovers = mCovers;
    }

    public void setGender(String mGender) {
        this.mGender = mGender;
    }

    public void setHeadwear(String mHeadwear) {
        this.mHeadwear = mHeadwear;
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

    public void setShortId(long mShortId) {
        this.mShortId = mShortId;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    public void setVipLevel(String mVipLevel) {
        this.mVipLevel = mVipLevel;
    }

    public void setVipLevelIcon(String mVipLevelIcon) {
        // TextUtils.isEmpty treats both null and "" as empty, so this setter stores "" for either,
        // and a null passed here never reaches the field. Example: setVipLevelIcon(null) leaves
        // getVipLevelIcon() returning "". The other setters keep null as given.
        if (TextUtils.isEmpty(mVipLevelIcon)) {
            this.mVipLevelIcon = "";
        } else {
            this.mVipLevelIcon = mVipLevelIcon;
        }
    }
}
