/*
 * Read-only tally of one PK side, holding a user, tag text and color, a times count and a wins
 * count, all set by Gson.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class PkGrade {
    /**
     * The keys flagClr and flagTxt map to the tag color and tag name strings.
     */
    @SerializedName("flagClr")
    private String mTagColor;
    @SerializedName("flagTxt")
    private String mTagName;
    @SerializedName("times")
    private long mTimes;
    @SerializedName("user")
    private UserBase mUser;
    @SerializedName("wins")
    private long mWins;

    public String getTagColor() {
        return mTagColor;
    }

    public String getTagName() {
        return mTagName;
    }

    public long getTimes() {
        return mTimes;
    }

    public UserBase getUser() {
        return mUser;
    }

    public long getWins() {
        return mWins;
    }
}
