/*
 * Request body pairing a store code with an on/off flag, sent under code and onoff.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class UseStoreParam {

    @SerializedName("code")
    private int mCode;

    @SerializedName("onoff")
    private boolean mUse;

    public UseStoreParam(int code, boolean use) {
        mCode = code;
        mUse = use;
    }
}
