/*
 * Gson request body naming a catalog code and a country code for an order, set at construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 创建充值订单
 */
public class CreateChargeOrderParam {

    /**
     * 充值项code
     */
    @SerializedName("catalogCode")
    private String mCatalogCode;

    /**
     * 国家码
     */
    @SerializedName("countryCode")
    private String mCountryCode;

    public CreateChargeOrderParam(String catalogCode, String countryCode) {
        mCatalogCode = catalogCode;
        mCountryCode = countryCode;
    }

}
