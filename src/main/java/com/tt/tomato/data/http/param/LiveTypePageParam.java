/*
 * Paged request body for a keyed listing; Gson writes the key together with offset and limit, and
 * all three are fixed at construction.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveTypePageParam {

    @SerializedName("key")
    private String mKey;
    @SerializedName("offset")
    private int mOffset;
    @SerializedName("limit")
    private int mLimit;

    public LiveTypePageParam(String key, int offset, int limit) {
        mKey = key;
        mOffset = offset;
        mLimit = limit;
    }
}
