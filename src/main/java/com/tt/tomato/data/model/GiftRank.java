/*
 * One ranked entry parsed by Gson, holding a user, live data, a relation, a count and a lagBehind
 * value. getRealUid decides which id identifies the entry.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class GiftRank {

    @SerializedName("user")
    private UserBase mUser;
    @SerializedName("live")
    private Live mLive;
    @SerializedName("relation")
    private Relation mRelation;
    @SerializedName("count")
    private long mCount;
    @SerializedName("lagBehind")
    private long mLagBehind;

    public long getCount() {
        return mCount;
    }

    public long getLagBehind() {
        return mLagBehind;
    }

    public Live getLive() {
        return mLive;
    }

    /**
     * Returns the live room id when live data is present and inRoom is true; otherwise it returns
     * the user's uid. Example: a live in room 500 for user 42 gives 500, and with live null it
     * gives 42.
     */
    public long getRealUid() {
        if (getLive() != null && getLive().inRoom()) {
            return getLive().getRoomId();
        } else {
            return getUser().getUid();
        }
    }

    public Relation getRelation() {
        return mRelation;
    }

    public UserBase getUser() {
        return mUser;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public void setLagBehind(long lagBehind) {
        mLagBehind = lagBehind;
    }

    public void setLive(Live live) {
        mLive = live;
    }

    public void setRelation(Relation relation) {
        mRelation = relation;
    }

    public void setUser(UserBase user) {
        mUser = user;
    }

}
