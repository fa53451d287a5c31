/*
 * A plain holder that the setting screen fills with setters before a room opens. It has no Gson
 * names and no Parcel code, so it stays in memory. Strings start null, the game id 0 and the flags
 * false until set.
 */
package com.tt.tomato.data.model;

/**
 * What the host chose on the setting screen before opening a room.
 */
public class RoomOnConfig {

    private String mCover;

    /**
     * Stays 0 until setGameId is called.
     */
    private long mGameId;

    private boolean mRemindFans;

    private boolean mSixRoom;

    private String mTag;

    private String mTitle;

    public String getCover() {
        return mCover;
    }

    public long getGameId() {
        return mGameId;
    }

    public String getTag() {
        return mTag;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isSixRoom() {
        return mSixRoom;
    }

    public boolean remindFans() {
        return mRemindFans;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setGameId(long gameId) {
        mGameId = gameId;
    }

    /**
     * The setter is named setIsSixRoom and pairs with isSixRoom.
     */
    public void setIsSixRoom(boolean sixRoom) {
        mSixRoom = sixRoom;
    }

    public void setRemindFans(boolean remindFans) {
        mRemindFans = remindFans;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
