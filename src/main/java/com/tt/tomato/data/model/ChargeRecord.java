/*
 * Holds one recharge history row exactly as Gson parses it, and nothing writes the fields
 * afterwards.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One past recharge. state is "Success", "Failed" or "Waiting".
 */
public class ChargeRecord {

    @SerializedName("amount")
    private long mAmount;
    /**
     * The price arrives as a string with its unit kept apart in priceUnit, while amount is a long.
     */
    @SerializedName("price")
    private String mPrice;
    @SerializedName("priceUnit")
    private String mPriceUnit;
    @SerializedName("time")
    private long mTime;
    /**
     * A plain string that callers compare against text values; an unknown or missing value is not
     * rejected and stays as given or null.
     */
    @SerializedName("state")
    private String mState;

    public long getAmount() {
        return mAmount;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getPriceUnit() {
        return mPriceUnit;
    }

    public String getState() {
        return mState;
    }

    public long getTime() {
        return mTime;
    }
}
