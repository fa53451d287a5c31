/*
 * Plain holder for a set of live settings: cover, game id, two ticket prices, a private flag and
 * its password, a fan reminder flag, stream name, tag and title. No field carries a JSON
 * annotation, and each value is set and read through its own setter and getter.
 */
package com.tt.tomato.data.model;

public class LiveOnConfig {

    private String mCover;

    /**
     * The game id and both prices are boxed Integers, so null can stand apart from 0. Unboxing a
     * null getter result into an int throws NullPointerException.
     */
    private Integer mGameId;

    /** 全网价门票价值 */
    private Integer mPrice;

    /** 时段可观看门票价值 */
    private Integer mPriceInPeriod;

    /** 是否私密直播 false:公开；true: 私密 */
    private boolean mPrivate;

    /** 用户输入的私密直播时密码 */
    private String mPwd;

    /** 是否提醒粉丝 */
    private boolean mRemindFans;

    private String mStreamName;

    private String mTag;

    private String mTitle;

    public String getCover() {
        return mCover;
    }

    public Integer getGameId() {
        return mGameId;
    }

    public Integer getPrice() {
        return mPrice;
    }

    public Integer getPriceInPeriod() {
        return mPriceInPeriod;
    }

    public String getPwd() {
        return mPwd;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public String getTag() {
        return mTag;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Both booleans default to false, so a new config is public and does not remind fans until a
     * setter changes it.
     */
    public boolean isPrivate() {
        return mPrivate;
    }

    public boolean remindFans() {
        return mRemindFans;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setGameId(Integer gameId) {
        mGameId = gameId;
    }

    public void setPrice(Integer price) {
        mPrice = price;
    }

    public void setPriceInPeriod(Integer priceInPeriod) {
        mPriceInPeriod = priceInPeriod;
    }

    /**
     * The parameter is named aPrivate because private is a Java keyword.
     */
    public void setPrivate(boolean aPrivate) {
        mPrivate = aPrivate;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public void setRemindFans(boolean remindFans) {
        mRemindFans = remindFans;
    }

    public void setStreamName(String streamName) {
        mStreamName = streamName;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
