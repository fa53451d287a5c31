/*
 * Gson message that ends a PK match, carrying its id, outcome and a countdown in seconds; the
 * countdown is a long here, where the other PK payloads use int.
 */
package com.tt.tomato.data.im.payload.pk;

import com.google.gson.annotations.SerializedName;

public class PkResult {

    @SerializedName("countdownSeconds")
    private long   mCountdown;
    @SerializedName("pkId")
    private long   mPkId;
    @SerializedName("result")
    private Result mResult;

    public long getCountdown() {
        return mCountdown;
    }

    public long getPkId() {
        return mPkId;
    }

    public Result getResult() {
        return mResult;
    }

    public void setCountdown(long countdown) {
        mCountdown = countdown;
    }

    public void setPkId(long pkId) {
        mPkId = pkId;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    /**
     * Gson maps the "result" string to a constant by exact name; an unknown value gives null.
     */
    public enum Result {
        WIN,
        LOSE,
        TIE
    }

}
