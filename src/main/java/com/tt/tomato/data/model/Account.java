package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's balances: jewels (diamonds) to spend, beans, host revenue and user credit.
 */
public class Account {

    @SerializedName("jewel")
    private long mJewel;
    @SerializedName("bean")
    private long mBean;
    @SerializedName("revenue")
    private long mRevenue;
    @SerializedName("credit")
    private long mCredit;

    public long getBean() {
        return mBean;
    }

    public long getCredit() {
        return mCredit;
    }

    public long getJewel() {
        return mJewel;
    }

    public long getRevenue() {
        return mRevenue;
    }
}
