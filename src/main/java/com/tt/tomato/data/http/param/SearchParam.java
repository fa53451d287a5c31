/*
 * Paged keyword search body. Offset and limit are always written, and the keyword is the only
 * field that can be null.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SearchParam {

    @SerializedName("offset")
    private int mOffset;
    @SerializedName("limit")
    private int mLimit;
    @SerializedName("keyword")
    private String mKeyword;

    public SearchParam(int offset, int limit, String keyword) {
        mOffset = offset;
        mLimit = limit;
        mKeyword = keyword;
    }
}
