package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One kind of gift a user has received, with how many.
 */
public class GiftReceive {

    @SerializedName("name")
    private String mName;
    @SerializedName("iconUrl")
    private String mIconUrl;
    @SerializedName("count")
    private long mCount;

    public long getCount() {
        return mCount;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getName() {
        return mName;
    }
}
