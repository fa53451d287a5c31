/*
 * Request body holding a store code and an optional multiple; the one-argument constructor leaves
 * multiple at 0, the int default.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class StoreCodeParam {

    @SerializedName("code")
    private int mCode;

    @SerializedName("multiple")
    private int mMultiple;

    public StoreCodeParam(int code) {
        mCode = code;
    }

    public StoreCodeParam(int code, int multiple) {
        mCode = code;
        mMultiple = multiple;
    }
}
