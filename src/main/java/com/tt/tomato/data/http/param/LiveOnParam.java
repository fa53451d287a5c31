/*
 * Mutable request body describing a live session: its cover, game, tags, title, stream name and
 * ticket settings. A caller fills it through the setters before Gson serializes it. The getters
 * only read back what the setters stored; nothing is validated or derived here.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveOnParam {

    @SerializedName("coverUrl")
    private String mCoverUrl;
    /**
     * Boxed, so an unset value stays null instead of 0; under Gson's default settings a null field
     * is left out of the JSON.
     */
    @SerializedName("gameId")
    private Integer mGameId;
    /**
     * Serialized under "remind"; it is a primitive, so it is always sent and defaults to false.
     */
    @SerializedName("remind")
    private boolean mRemindFans;
    @SerializedName("secret")
    private boolean mSecret;
    @SerializedName("streamName")
    private String mStreamName;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show up
     * in the serialized body.
     */
    @SerializedName("tagList")
    private List<String> mTags;
    @SerializedName("ticketPassphrase")
    private String mTicketPassphrase;
    /**
     * Both ticket price fields are boxed like mGameId, so each can stay null independently of the
     * other.
     */
    @SerializedName("ticketPrice")
    private Integer mTicketPrice;
    @SerializedName("ticketPriceInPeriod")
    private Integer mTicketPriceInPeriod;
    @SerializedName("title")
    private String mTitle;

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public Integer getGameId() {
        return mGameId;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public List<String> getTags() {
        return mTags;
    }

    public String getTicketPassphrase() {
        return mTicketPassphrase;
    }

    public Integer getTicketPrice() {
        return mTicketPrice;
    }

    public Integer getTicketPriceInPeriod() {
        return mTicketPriceInPeriod;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isRemindFans() {
        return mRemindFans;
    }

    public boolean isSecret() {
        return mSecret;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setGameId(Integer gameId) {
        mGameId = gameId;
    }

    public void setRemindFans(boolean remindFans) {
        mRemindFans = remindFans;
    }

    public void setSecret(boolean secret) {
        mSecret = secret;
    }

    public void setStreamName(String streamName) {
        mStreamName = streamName;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }

    public void setTicketPassphrase(String ticketPassphrase) {
        mTicketPassphrase = ticketPassphrase;
    }

    public void setTicketPrice(Integer ticketPrice) {
        mTicketPrice = ticketPrice;
    }

    public void setTicketPriceInPeriod(Integer ticketPriceInPeriod) {
        mTicketPriceInPeriod = ticketPriceInPeriod;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
