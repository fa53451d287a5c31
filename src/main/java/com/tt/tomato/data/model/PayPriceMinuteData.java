/*
 * Read-only Gson model pairing an account and an int price per period with two RTC configurations;
 * with no setters, values come only from deserialization.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class PayPriceMinuteData {
    @SerializedName("account")
    private Account mAccount;
    @SerializedName("priceInPeriod")
    private int mPriceInPeriod;
    /**
     * privateGuestToken fills mPrivateRtcConfig, while publicGuestToken fills mRtcConfig.
     */
    @SerializedName("privateGuestToken")
    private RtcConfig mPrivateRtcConfig;
    @SerializedName("publicGuestToken")
    private RtcConfig mRtcConfig;

    public Account getAccount() {
        return mAccount;
    }

    public int getPriceInPeriod() {
        return mPriceInPeriod;
    }

    public RtcConfig getPrivateRtcConfig() {
        return mPrivateRtcConfig;
    }

    public RtcConfig getRtcConfig() {
        return mRtcConfig;
    }
}
