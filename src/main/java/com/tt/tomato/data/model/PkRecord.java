/*
 * Holds one PK result as two sides, self and the opponent, each with a user, a long score and a
 * give-up flag, plus an end time kept as a string. Getters and setters only store and return
 * values; nothing compares the scores or picks a winner.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class PkRecord {
    /**
     * JSON keys prefixed with match belong to the opponent, and self-prefixed keys belong to this
     * side.
     */
    @SerializedName("match")
    private UserBase mOpponent;
    @SerializedName("matchGiveup")
    private boolean mOpponentGiveup;
    @SerializedName("matchScore")
    private long mOpponentScore;
    /**
     * Stored as received; no date parsing is done here.
     */
    @SerializedName("pkEndTime")
    private String mPKEndTime;
    @SerializedName("self")
    private UserBase mSelf;
    @SerializedName("selfGiveup")
    private boolean mSelfGiveup;
    @SerializedName("selfScore")
    private long mSelfScore;

    public UserBase getOpponent() {
        return mOpponent;
    }

    public long getOpponentScore() {
        return mOpponentScore;
    }

    public String getPKEndTime() {
        return mPKEndTime;
    }

    public UserBase getSelf() {
        return mSelf;
    }

    public long getSelfScore() {
        return mSelfScore;
    }

    /**
     * Give-up flags are read through opponentGiveup() and selfGiveup() rather than is-prefixed
     * getters.
     */
    public boolean opponentGiveup() {
        return mOpponentGiveup;
    }

    public boolean selfGiveup() {
        return mSelfGiveup;
    }

    public void setOpponent(UserBase userBase) {
        this.mOpponent = userBase;
    }

    public void setOpponentGiveup(boolean opponentGiveup) {
        this.mOpponentGiveup = opponentGiveup;
    }

    public void setOpponentScore(long opponentScore) {
        this.mOpponentScore = opponentScore;
    }

    public void setPKEndTime(String pkEndTime) {
        this.mPKEndTime = pkEndTime;
    }

    public void setSelf(UserBase userBase) {
        this.mSelf = userBase;
    }

    public void setSelfGiveup(boolean selfGiveup) {
        this.mSelfGiveup = selfGiveup;
    }

    public void setSelfScore(long selfScore) {
        this.mSelfScore = selfScore;
    }
}
