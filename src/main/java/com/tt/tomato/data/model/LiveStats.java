/*
 * Statistics parsed from JSON: a new-fans count, a start time, and income and time records for
 * today and yesterday, each held as its own nested object.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveStats {
    @SerializedName("newFansCount")
    private long mNewFansCount;
    @SerializedName("startTime")
    private long mStartTime;
    /**
     * Today's and yesterday's income reuse LiveIncomeRecord, the same type that LiveIncome lists.
     * Its selected flag stays false here unless it is set.
     */
    @SerializedName("todayIncome")
    private LiveIncomeRecord mTodayIncome;
    /**
     * Time values use LiveTimeRecord, and either record is null when its key is missing from the
     * JSON.
     */
    @SerializedName("todayTime")
    private LiveTimeRecord mTodayTime;
    @SerializedName("yesterdayIncome")
    private LiveIncomeRecord mYesterdayIncome;
    @SerializedName("yesterdayTime")
    private LiveTimeRecord mYesterdayTime;

    public long getNewFansCount() {
        return mNewFansCount;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public LiveIncomeRecord getTodayIncome() {
        return mTodayIncome;
    }

    public LiveTimeRecord getTodayTime() {
        return mTodayTime;
    }

    public LiveIncomeRecord getYesterdayIncome() {
        return mYesterdayIncome;
    }

    public LiveTimeRecord getYesterdayTime() {
        return mYesterdayTime;
    }

    public void setNewFansCount(long newFansCount) {
        mNewFansCount = newFansCount;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setTodayIncome(LiveIncomeRecord todayIncome) {
        mTodayIncome = todayIncome;
    }

    public void setTodayTime(LiveTimeRecord todayTime) {
        mTodayTime = todayTime;
    }

    public void setYesterdayIncome(LiveIncomeRecord yesterdayIncome) {
        mYesterdayIncome = yesterdayIncome;
    }

    public void setYesterdayTime(LiveTimeRecord yesterdayTime) {
        mYesterdayTime = yesterdayTime;
    }
}
