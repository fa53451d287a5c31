/*
 * Result of sending a gift, parsed by Gson from the keys loopId, account and count into a loop id,
 * an Account and a count.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class GiftSend {

    /**
     * Primitive long, so a missing loopId parses as 0.
     */
    @SerializedName("loopId")
    private long mLoopId;
    @SerializedName("account")
    private Account mAccount;
    @SerializedName("count")
    private long mCount;

    public Account getAccount() {
        return mAccount;
    }

    public long getCount() {
        return mCount;
    }

    public long getLoopId() {
        return mLoopId;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public void setLoopId(long loopId) {
        mLoopId = loopId;
    }

}
