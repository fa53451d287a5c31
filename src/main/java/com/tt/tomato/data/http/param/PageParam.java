/*
 * Plain paging body: offset and limit are both ints, fixed at construction and serialized as
 * given.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PageParam {

    @SerializedName("offset")
    private int mOffset;
    @SerializedName("limit")
    private int mLimit;

    public PageParam(int offset, int limit) {
        mOffset = offset;
        mLimit = limit;
    }
}
