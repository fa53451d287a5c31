/*
 * Live statistics read from JSON: a diamond total, an hourly rank and a watch rank.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

public class LiveStatistics {

    /**
     * The key "diamondCount" maps to mIncome, held as a long and read through getIncome().
     */
    @SerializedName("diamondCount")
    private long mIncome;

    /**
     * The key "rank" maps to mHourRank; it is 0 when absent.
     */
    @SerializedName("rank")
    private int mHourRank;

    @SerializedName("watchRank")
    private int mWatchRank;

    public int getHourRank() {
        return mHourRank;
    }

    public long getIncome() {
        return mIncome;
    }

    public int getWatchRank() {
        return mWatchRank;
    }

    public void setHourRank(int mHourRank) {
        this.mHourRank = mHourRank;
    }

    public void setIncome(long mIncome) {
        this.mIncome = mIncome;
    }

    public void setWatchRank(int mWatchRank) {
        this.mWatchRank = mWatchRank;
    }

}
