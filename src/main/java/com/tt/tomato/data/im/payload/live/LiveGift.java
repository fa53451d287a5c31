/*
 * A LiveChat message describing a gift: gift id and count, recipients, several media sources
 * (icon, tag, MP4, SVGA, and WebP with size and duration), loop values, a highlight value, a luck
 * value and a public-display flag. Every field is mapped straight from JSON; none is checked or
 * derived here, so a missing key yields 0, false or null. Recipients arrive in two forms, a string
 * list from "guestList" and GiftGuest objects from "guestInfos", and each is filled independently
 * of the other.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.model.GiftGuest;

import java.util.List;

public class LiveGift extends LiveChat {

    @SerializedName("count")
    private int mCount;

    @SerializedName("gid")
    private long mGid;

    /**
     * Plain strings from "guestList", filled separately from guestInfos, so neither list can be
     * assumed to mirror the other in content or length.
     */
    @SerializedName("guestList")
    private List<String> mGuests;

    @SerializedName("highlight")
    private int mHighlight;

    @SerializedName("iconUrl")
    private String mIconUrl;

    @SerializedName("loopCount")
    private int mLoopCount;

    @SerializedName("loopId")
    private int mLoopId;

    @SerializedName("mp4Url")
    private String mMp4Url;

    /**
     * The JSON key "pub" maps here, and the value is read through showInPub() rather than a
     * get-prefixed getter.
     */
    @SerializedName("pub")
    private boolean mShowInPub;

    @SerializedName("svgaType")
    private int mSvgaType;

    @SerializedName("svgaUrl")
    private String mSvgaUrl;

    @SerializedName("tagUrl")
    private String mTagUrl;

    /**
     * The JSON key "luck" lands in a field named mTimes and is read through getTimes().
     */
    @SerializedName("luck")
    private int mTimes;

    /**
     * Width, height and millis are independent ints. Each is 0 when its key is absent, and nothing
     * here checks that they are positive.
     */
    @SerializedName("webpHeight")
    private int mWebpHeight;

    @SerializedName("webpWidth")
    private int mWebpWidth;

    @SerializedName("webpMillis")
    private int mWebpMillisecond;

    @SerializedName("webpUrl")
    private String mWebpUrl;

    public int getCount() {
        return mCount;
    }

    public long getGid() {
        return mGid;
    }

    /**
     * Returns the stored list instance itself, which is null when "guestInfos" was absent.
     */
    public List<GiftGuest> getGuestInfos() {
        return guestInfos;
    }

    /**
     * Declared among the getters, but Gson matches it to "guestInfos" like any other field; where
     * a field is declared has no effect on mapping.
     */
    @SerializedName("guestInfos")
    private List<GiftGuest> guestInfos;

    public List<String> getGuests() {
        return mGuests;
    }

    public int getHighlight() {
        return mHighlight;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getLoopCount() {
        return mLoopCount;
    }

    public int getLoopId() {
        return mLoopId;
    }

    public String getMp4Url() {
        return mMp4Url;
    }

    public int getSvgaType() {
        return mSvgaType;
    }

    public String getSvgaUrl() {
        return mSvgaUrl;
    }

    public String getTagUrl() {
        return mTagUrl;
    }

    public int getTimes() {
        return mTimes;
    }

    public int getWebpHeight() {
        return mWebpHeight;
    }

    public int getWebpMillisecond() {
        return mWebpMillisecond;
    }

    public String getWebpUrl() {
        return mWebpUrl;
    }

    public int getWebpWidth() {
        return mWebpWidth;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public void setGid(long mGid) {
        this.mGid = mGid;
    }

    public void setGuestInfos(List<GiftGuest> guestInfos) {
        this.guestInfos = guestInfos;
    }

    public void setGuests(List<String> mGuests) {
        this.mGuests = mGuests;
    }

    public void setHighlight(int mHighlight) {
        this.mHighlight = mHighlight;
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public void setLoopCount(int mLoopCount) {
        this.mLoopCount = mLoopCount;
    }

    public void setLoopId(int mLoopId) {
        this.mLoopId = mLoopId;
    }

    public void setMp4Url(String mMp4Url) {
        this.mMp4Url = mMp4Url;
    }

    public void setShowInPub(boolean mShowInPub) {
        this.mShowInPub = mShowInPub;
    }

    public void setSvgaType(int mSvgaType) {
        this.mSvgaType = mSvgaType;
    }

    public void setSvgaUrl(String mSvgaUrl) {
        this.mSvgaUrl = mSvgaUrl;
    }

    public void setTagUrl(String mTagUrl) {
        this.mTagUrl = mTagUrl;
    }

    public void setTimes(int mTimes) {
        this.mTimes = mTimes;
    }

    public void setWebpHeight(int mWebpHeight) {
        this.mWebpHeight = mWebpHeight;
    }

    public void setWebpMillisecond(int mWebpMillisecond) {
        this.mWebpMillisecond = mWebpMillisecond;
    }

    public void setWebpUrl(String mWebpUrl) {
        this.mWebpUrl = mWebpUrl;
    }

    public void setWebpWidth(int mWebpWidth) {
        this.mWebpWidth = mWebpWidth;
    }

    public boolean showInPub() {
        return mShowInPub;
    }

}
