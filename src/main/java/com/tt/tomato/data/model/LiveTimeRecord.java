/*
 * One dated entry of a live-time list, carrying duration, room duration, a time unit and a valid
 * date from JSON, plus a selection flag that getters and setters read and write.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveTimeRecord {

    @SerializedName("date")
    private String mDate;

    /**
     * duration and roomDuration are separate counts that share the single timeUnit string of this
     * record.
     */
    @SerializedName("duration")
    private long mDuration;

    @SerializedName("roomDuration")
    private long mRoomDuration;

    @SerializedName("timeUnit")
    private String mTimeUnit;

    @SerializedName("validDate")
    private long mValidDate;
    private boolean mSelected;

    public String getDate() {
        return mDate;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getRoomDuration() {
        return mRoomDuration;
    }

    public String getTimeUnit() {
        return mTimeUnit;
    }

    public long getValidDate() {
        return mValidDate;
    }

    public boolean selected() {
        return mSelected;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setRoomDuration(long mRoomDuration) {
        this.mRoomDuration = mRoomDuration;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    public void setTimeUnit(String mTimeUnit) {
        this.mTimeUnit = mTimeUnit;
    }

    public void setValidDate(long mValidDate) {
        this.mValidDate = mValidDate;
    }
}
