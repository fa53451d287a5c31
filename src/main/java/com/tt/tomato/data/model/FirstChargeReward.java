/*
 * Wraps a single diamond count, which Gson reads from the JSON key amount rather than diamonds.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 首充礼物和奖励
 */
public class FirstChargeReward {

    @SerializedName("amount")
    private long mDiamonds;

    public long getDiamonds() {
        return mDiamonds;
    }

    public void setDiamonds(long diamonds) {
        mDiamonds = diamonds;
    }
}
