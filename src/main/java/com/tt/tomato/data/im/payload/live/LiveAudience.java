/*
 * Pairs a list of LiveSimpleUser entries with an audience count; the two come from separate JSON
 * keys.
 */
package com.tt.tomato.data.im.payload.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveAudience {

    @SerializedName("audienceList")
    private List<LiveSimpleUser> mAudiences;

    /**
     * Read from its own key and never computed from the list, so it can differ from
     * getAudiences().size().
     */
    @SerializedName("audienceCount")
    private long mCount;

    public List<LiveSimpleUser> getAudiences() {
        return mAudiences;
    }

    public long getCount() {
        return mCount;
    }

    public void setAudiences(List<LiveSimpleUser> mAudiences) {
        this.mAudiences = mAudiences;
    }

    public void setCount(long mCount) {
        this.mCount = mCount;
    }

}
