package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A host suggested to a new user to follow; select marks the ones ticked.
 */
public class RecommendAnchor {

    @SerializedName("user")
    private UserBase mUserBase;
    private boolean mSelect;

    public UserBase getUserBase() {
        return mUserBase;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }
}
