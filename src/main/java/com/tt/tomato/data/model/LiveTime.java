/*
 * Holds a Gson-mapped list of LiveTimeRecord entries with a top-level time value and its unit
 * string, exposed through plain getters and setters with no derived values.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveTime {

    /**
     * Filled from the liveTimes key; it stays null when the key is missing.
     */
    @SerializedName("liveTimes")
    private List<LiveTimeRecord> liveTimeRecordList;

    @SerializedName("time")
    private long mTime;

    @SerializedName("timeUnit")
    private String mTimeUnit;

    public List<LiveTimeRecord> getLiveTimeRecordList() {
        return liveTimeRecordList;
    }

    public long getTime() {
        return mTime;
    }

    public String getTimeUnit() {
        return mTimeUnit;
    }

    public void setLiveTimeRecordList(List<LiveTimeRecord> liveTimeRecordList) {
        this.liveTimeRecordList = liveTimeRecordList;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public void setTimeUnit(String mTimeUnit) {
        this.mTimeUnit = mTimeUnit;
    }
}
