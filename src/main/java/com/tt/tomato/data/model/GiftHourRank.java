/*
 * Holds a list of GiftRank entries and the caller's own entry, which Gson reads from the JSON keys
 * list and mine.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftHourRank {

    @SerializedName("list")
    private List<GiftRank> mRanks;
    @SerializedName("mine")
    private GiftRank mSelf;

    public List<GiftRank> getRanks() {
        return mRanks;
    }

    public GiftRank getSelf() {
        return mSelf;
    }

    public void setRanks(List<GiftRank> ranks) {
        mRanks = ranks;
    }

    public void setSelf(GiftRank self) {
        mSelf = self;
    }

}
