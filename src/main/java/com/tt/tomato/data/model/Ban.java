package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The data of a ban response: when the ban ends.
 */
public class Ban {

    @SerializedName("time")
    private long mTime;

    public long getTime() {
        return mTime;
    }
}
