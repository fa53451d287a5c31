/*
 * Gson request body for a paged list of one country: the country code is sent as code, along with
 * offset and limit.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

/**
 * 国家主播列表请求
 */
public class CountryAnchorParam {

    /**
     * 国家代码
     */
    @SerializedName("code")
    private String mCountryCode;

    /**
     * 页码
     */
    @SerializedName("offset")
    private int mOffset;

    /**
     * 每页{limit}条数据
     */
    @SerializedName("limit")
    private int mLimit;

    public CountryAnchorParam(String countryCode, int offset, int limit) {
        mCountryCode = countryCode;
        mOffset = offset;
        mLimit = limit;
    }

}
