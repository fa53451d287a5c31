/*
 * Holds a Gson-mapped profile view of a user: follower, following and gift counters, four
 * permission flags, a label flag with its URL, tag URLs, and nested relation, base, detail and
 * privacy objects. Every member only stores or returns a field and nothing is derived, so a
 * missing key leaves the Java default of 0, false or null.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveUserInfo {
    /**
     * Counts are kept as long, and a missing key leaves them at 0.
     */
    @SerializedName("fansCount")
    private long mFansCount;
    @SerializedName("followCount")
    private long mFollowCount;
    @SerializedName("giftReceiveCount")
    private long mGiftReceiveCount;
    @SerializedName("giftSendCount")
    private long mGiftSendCount;
    /**
     * The four permission flags map from the short JSON keys admin, forbid, kick and manage,
     * default to false when absent, and are read through has...Permission() methods rather than is
     * or get accessors.
     */
    @SerializedName("admin")
    private boolean mHasAdminPermission;
    @SerializedName("forbid")
    private boolean mHasForbidPermission;
    @SerializedName("kick")
    private boolean mHasKickPermission;
    @SerializedName("manage")
    private boolean mHasManagePermission;
    /**
     * The label flag and its URL arrive as separate keys; nothing ties them, so the URL may be
     * null while the flag is true.
     */
    @SerializedName("jewelAgentLabel")
    private boolean mJewelAgentLabel;
    @SerializedName("jewelAgentLabelUrl")
    private String mJewelAgentLabelUrl;
    @SerializedName("relation")
    private Relation mRelation;
    /**
     * Filled from the newTagUrlList key; getTagUrlList returns this same list, so a caller that
     * changes it changes this object's state.
     */
    @SerializedName("newTagUrlList")
    private List<String> mTagUrlList;
    /**
     * Nested objects map from the keys user, detail and privacy; each stays null if its key is
     * missing, so callers check before use.
     */
    @SerializedName("user")
    private UserBase mUserBase;
    @SerializedName("detail")
    private UserDetail mUserDetail;
    @SerializedName("privacy")
    private UserPrivacy mUserPrivacy;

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

    public String getJewelAgentLabelUrl() {
        return mJewelAgentLabelUrl;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public List<String> getTagUrlList() {
        return mTagUrlList;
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

    public boolean hasAdminPermission() {
        return mHasAdminPermission;
    }

    public boolean hasForbidPermission() {
        return mHasForbidPermission;
    }

    public boolean hasKickPermission() {
        return mHasKickPermission;
    }

    public boolean hasManagePermission() {
        return mHasManagePermission;
    }

    public boolean isJewelAgentLabel() {
        return mJewelAgentLabel;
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

    public void setHasAdminPermission(boolean mHasAdminPermission) {
        this.mHasAdminPermission = mHasAdminPermission;
    }

    public void setHasForbidPermission(boolean mHasForbidPermission) {
        this.mHasForbidPermission = mHasForbidPermission;
    }

    public void setHasKickPermission(boolean mHasKickPermission) {
        this.mHasKickPermission = mHasKickPermission;
    }

    public void setJewelAgentLabel(boolean mJewelAgentLabel) {
        this.mJewelAgentLabel = mJewelAgentLabel;
    }

    public void setJewelAgentLabelUrl(String mJewelAgentLabelUrl) {
        this.mJewelAgentLabelUrl = mJewelAgentLabelUrl;
    }

    public void setRelation(Relation mRelation) {
        this.mRelation = mRelation;
    }

    public void setTagUrlList(List<String> mTagUrlList) {
        this.mTagUrlList = mTagUrlList;
    }

    public void setUserBase(UserBase mUserBase) {
        this.mUserBase = mUserBase;
    }

    public void setUserDetail(UserDetail mUserDetail) {
        this.mUserDetail = mUserDetail;
    }

    public void setUserPrivacy(UserPrivacy mUserPrivacy) {
        this.mUserPrivacy = mUserPrivacy;
    }

    /**
     * Setter for the manage permission flag, declared after the others but paired with
     * hasManagePermission.
     */
    public void setHasManagePermission(boolean mHasManagePermission) {
        this.mHasManagePermission = mHasManagePermission;
    }
}
