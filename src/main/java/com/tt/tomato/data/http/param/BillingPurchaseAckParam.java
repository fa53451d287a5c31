/*
 * Mutable Gson bean describing one billing purchase to acknowledge. Fields stay null or 0 until
 * their setters run, and each is written under its SerializedName key.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class BillingPurchaseAckParam {
    /**
     * 货币类型
     */
    @SerializedName("currency")
    private String mCurrency;

    /**
     * 支付金额
     */
    @SerializedName("price")
    private long mPrice;

    /**
     * 订单token
     */
    @SerializedName("purchaseToken")
    private String mPurchaseToken;

    /**
     * 订单sku
     */
    @SerializedName("productId")
    private String mSku;

    public String getCurrency() {
        return mCurrency;
    }

    public long getPrice() {
        return mPrice;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    /**
     * Backs the productId key, not a key named sku.
     */
    public String getSku() {
        return mSku;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setPrice(long price) {
        mPrice = price;
    }

    public void setPurchaseToken(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public void setSku(String sku) {
        mSku = sku;
    }
}
