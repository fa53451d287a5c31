/*
 * Request body holding only a live id, which Gson sends under the key lid.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class SecretLiveIncomeParam {

    @SerializedName("lid")
    private long mLiveId;

    public SecretLiveIncomeParam(long liveId) {
        mLiveId = liveId;
    }
}
