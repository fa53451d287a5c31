/*
 * One VIP offer with its level, price, expiry time and a selected flag, all filled by Gson. The
 * selection can also be toggled locally with setSelect and read back through selected.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class Vip {
    /**
     * mVipLevel is a String, so these level constants are strings as well.
     */
    public static final String VIP1 = "1";
    public static final String VIP2 = "2";
    @SerializedName("expireTime")
    private long mExpireTime;
    @SerializedName("price")
    private Price mPrice;
    @SerializedName("vipLevel")
    private String   mVipLevel;

    /**
     * 是否被选中
     */
    @SerializedName("selected")
    private  boolean  mSelected;


    public long getExpireTime() {
        return mExpireTime;
    }

    public Price getPrice() {
        return mPrice;
    }

    public String getVipLevel() {
        return mVipLevel;
    }

    public boolean selected() {
        return mSelected;
    }

    public void setSelect(boolean select) {
        this.mSelected = select;
    }
}
