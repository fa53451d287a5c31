/*
 * Bundles what Gson reads from JSON data: two display flags, event, game and guide banner lists, a
 * full live object, two RtcConfig objects, red-pack notices and a ticket. It has no Parcel support
 * and no logic, and each getter or setter reads or writes one field. Because the class has a
 * default constructor, a key missing from the JSON leaves its list or object null and its flag
 * false.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.im.payload.action.RedPackNotice;

import java.util.List;

public class LiveEntryData {

    @SerializedName("displayDailyWish")
    private boolean mDisplayDailyWish;
    @SerializedName("displayWishList")
    private boolean mDisplayWishList;
    /**
     * The event and guide lists hold RichBanner while the game list holds plain Banner, and each
     * list is filled from its own key.
     */
    @SerializedName("eventList")
    private List<RichBanner> mEventBanners;
    @SerializedName("gameList")
    private List<Banner> mGames;
    @SerializedName("guideList")
    private List<RichBanner> mGuideBanners;
    @SerializedName("fullLive")
    private LiveFull mLiveFull;
    /**
     * Filled from the key privateGuestToken, while mRtcConfig below comes from publicGuestToken;
     * swapping the keys would return each config from the wrong getter.
     */
    @SerializedName("privateGuestToken")
    private RtcConfig mPrivateRtcConfig;
    /**
     * Filled from the key rpList with RedPackNotice elements.
     */
    @SerializedName("rpList")
    private List<RedPackNotice> mRpList;
    @SerializedName("publicGuestToken")
    private RtcConfig mRtcConfig;
    @SerializedName("ticket")
    private Ticket mTicket;

    public boolean getDisplayDailyWish() {
        return mDisplayDailyWish;
    }

    public boolean getDisplayWishList() {
        return mDisplayWishList;
    }

    public List<RichBanner> getEventBanners() {
        return mEventBanners;
    }

    public List<Banner> getGames() {
        return mGames;
    }

    public List<RichBanner> getGuideBanners() {
        return mGuideBanners;
    }

    public LiveFull getLiveFull() {
        return mLiveFull;
    }

    public RtcConfig getPrivateRtcConfig() {
        return mPrivateRtcConfig;
    }

    public List<RedPackNotice> getRpList() {
        return mRpList;
    }

    public RtcConfig getRtcConfig() {
        return mRtcConfig;
    }

    public Ticket getTicket() {
        return mTicket;
    }

    public void setDisplayDailyWish(boolean displayDailyWish) {
        mDisplayDailyWish = displayDailyWish;
    }

    public void setDisplayWishList(boolean displayWishList) {
        mDisplayWishList = displayWishList;
    }

    public void setEventBanners(List<RichBanner> eventBanners) {
        mEventBanners = eventBanners;
    }

    public void setGames(List<Banner> games) {
        mGames = games;
    }

    public void setGuideBanners(List<RichBanner> guideBanners) {
        mGuideBanners = guideBanners;
    }

    public void setLiveFull(LiveFull liveFull) {
        mLiveFull = liveFull;
    }

    public void setPrivateRtcConfig(RtcConfig privateRtcConfig) {
        mPrivateRtcConfig = privateRtcConfig;
    }

    public void setRpList(List<RedPackNotice> rpList) {
        mRpList = rpList;
    }

    public void setRtcConfig(RtcConfig rtcConfig) {
        mRtcConfig = rtcConfig;
    }

    public void setTicket(Ticket ticket) {
        mTicket = ticket;
    }

}
