/*
 * Mutable request body that Gson serializes to set up or change a secret live, filled through
 * setters before it is sent.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Param for setup secret live.
 */
public class SecretLiveChangeParam {

    @SerializedName("lid")
    private long mLiveId;

    @SerializedName("ticketPassphrase")
    private String mPassphrase;

    /**
     * Boxed Integer, so the price can stay null when it is not set, where an int field would
     * always carry a number.
     */
    @SerializedName("ticketPrice")
    private Integer mPrice;           // nullable

    @SerializedName("ticketPriceInPeriod")
    private Integer mPriceInPeriod;   // nullable

    /**
     * Defaults to true, so a fresh object asks for secret mode unless setSecret(false) is called.
     */
    @SerializedName("secret")
    private boolean mSecret = true;


    public long getLiveId() {
        return mLiveId;
    }

    public String getPassphrase() {
        return mPassphrase;
    }

    public Integer getPrice() {
        return mPrice;
    }

    public Integer getPriceInPeriod() {
        return mPriceInPeriod;
    }

    public boolean isSecret() {
        return mSecret;
    }

    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public void setPassphrase(String passphrase) {
        mPassphrase = passphrase;
    }

    public void setPrice(Integer price) {
        mPrice = price;
    }

    public void setPriceInPeriod(Integer priceInPeriod) {
        mPriceInPeriod = priceInPeriod;
    }

    public void setSecret(boolean secret) {
        mSecret = secret;
    }
}
