/*
 * Bundles the VIP offer list from the JSON key list with the current user's UserBase from mine.
 * Either one stays null if its key is absent.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipData {
    @SerializedName("list")
    private List<Vip>  mVips;
    @SerializedName("mine")
    private UserBase   mMine;

    public UserBase getMine() {
        return mMine;
    }

    public List<Vip> getVips() {
        return mVips;
    }

    public void setMine(UserBase mine) {
        this.mMine = mine;
    }

    public void setVips(List<Vip> vips) {
        this.mVips = vips;
    }
}
