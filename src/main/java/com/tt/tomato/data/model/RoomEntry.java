/*
 * The response to entering a room as Gson parses it: the full room with seats, the RTC
 * credentials, two banner lists, a game list, red packets, the game link and cover, and flags for
 * room kind and wish display. After parsing, only the reconnect flag can change, through
 * setRoomReEnter.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.im.payload.action.RedPackNotice;

import java.util.List;

/**
 * What entering (or opening) a room returns: the room, the RTC channel, banners, games and red
 * packets.
 */
public class RoomEntry {

    @SerializedName("fullRoom")
    private RoomFull mRoomFull;
    /**
     * The JSON key publicGuestToken holds the channel, token and username that are parsed as an
     * RtcConfig.
     */
    @SerializedName("publicGuestToken")
    private RtcConfig mRtcConfig;
    /**
     * The event and guide banners come from two separate keys and stay as two lists.
     */
    @SerializedName("eventList")
    private List<RichBanner> mEventBanners;
    @SerializedName("guideList")
    private List<RichBanner> mGuideBanners;
    /**
     * gameList is parsed into Banner items, not into LiveGame.
     */
    @SerializedName("gameList")
    private List<Banner> mGames;
    @SerializedName("rpList")
    private List<RedPackNotice> mRpList;
    @SerializedName("gameUrl")
    private String mGameUrl;
    @SerializedName("gameCover")
    private String mGameCover;
    @SerializedName("ludoRoom")
    private boolean mLudoRoom;
    @SerializedName("sixRoom")
    private boolean mSixRoom;
    @SerializedName("displayDailyWish")
    private boolean mDisplayDailyWish;
    @SerializedName("displayWishList")
    private boolean mDisplayWishList;
    /**
     * Set on the client when the room is entered again after a reconnect; not part of the JSON.
     */
    private transient boolean mRoomReEnter;

    /**
     * Gson leaves a boolean false when its key is absent, so a missing displayDailyWish reads as
     * false.
     */
    public boolean getDisplayDailyWish() {
        return mDisplayDailyWish;
    }

    public boolean getDisplayWishList() {
        return mDisplayWishList;
    }

    public List<RichBanner> getEventBanners() {
        return mEventBanners;
    }

    public String getGameCover() {
        return mGameCover;
    }

    public List<Banner> getGames() {
        return mGames;
    }

    public String getGameUrl() {
        return mGameUrl;
    }

    public List<RichBanner> getGuideBanners() {
        return mGuideBanners;
    }

    public RoomFull getRoomFull() {
        return mRoomFull;
    }

    public List<RedPackNotice> getRpList() {
        return mRpList;
    }

    public RtcConfig getRtcConfig() {
        return mRtcConfig;
    }

    public boolean isLudoRoom() {
        return mLudoRoom;
    }

    /**
     * A freshly parsed entry always reports false here, because the field is transient; only
     * setRoomReEnter makes it true.
     */
    public boolean isRoomReEnter() {
        return mRoomReEnter;
    }

    public boolean isSixRoom() {
        return mSixRoom;
    }

    public void setRoomReEnter(boolean roomReEnter) {
        mRoomReEnter = roomReEnter;
    }
}
