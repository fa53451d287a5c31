/*
 * Pairs a user with a long count as one ranking row filled from the JSON keys count and user;
 * nothing here sorts or compares rows.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class MultiGuestLiveRank {
    @SerializedName("count")
    private long mCount;
    @SerializedName("user")
    private UserBase mUser;

    public long getCount() {
        return mCount;
    }

    public UserBase getUser() {
        return mUser;
    }

    public void setCount(long mCount) {
        this.mCount = mCount;
    }

    public void setUser(UserBase mUser) {
        this.mUser = mUser;
    }
}
