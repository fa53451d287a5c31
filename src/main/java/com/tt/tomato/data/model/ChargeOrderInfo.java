package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A created recharge order: the payment page to open.
 */
public class ChargeOrderInfo {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
