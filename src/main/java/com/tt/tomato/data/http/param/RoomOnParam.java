/*
 * Mutable room-opening body, filled through setters before serialization. It holds a cover, game
 * id, fan reminder, tags, title and a flag sent as "sixRoom". Unlike the live-start body, mGameId
 * here is a primitive long, so an unset game is sent as 0 rather than null.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomOnParam {

    @SerializedName("coverUrl")
    private String mCoverUrl;
    @SerializedName("gameId")
    private long mGameId;
    @SerializedName("remind")
    private boolean mRemindFans;
    @SerializedName("sixRoom")
    private boolean mSixRoom;
    /**
     * The setter stores the caller's list by reference, so later changes to that list appear in
     * the serialized body.
     */
    @SerializedName("tagList")
    private List<String> mTags;
    @SerializedName("title")
    private String mTitle;

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public long getGameId() {
        return mGameId;
    }

    public List<String> getTags() {
        return mTags;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isRemindFans() {
        return mRemindFans;
    }

    public boolean isSixRoom() {
        return mSixRoom;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setGameId(long gameId) {
        mGameId = gameId;
    }

    public void setRemindFans(boolean remindFans) {
        mRemindFans = remindFans;
    }

    public void setSixRoom(boolean sixRoom) {
        mSixRoom = sixRoom;
    }

    public void setTags(List<String> tags) {
        mTags = tags;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
