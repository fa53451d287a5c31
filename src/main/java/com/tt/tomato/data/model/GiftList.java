/*
 * Gift-panel data parsed by Gson: an Account under account, the main gift list under list, and
 * extra categories under others, each with its own gift list. The setters replace the stored
 * references.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftList {

    @SerializedName("account")
    private Account mAccount;
    @SerializedName("list")
    private List<Gift> mGifts;
    @SerializedName("others")
    private List<GiftCategory> mOtherCategories;

    public Account getAccount() {
        return mAccount;
    }

    public List<Gift> getGifts() {
        return mGifts;
    }

    public List<GiftCategory> getOtherCategories() {
        return mOtherCategories;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public void setGifts(List<Gift> gifts) {
        mGifts = gifts;
    }

    public void setOtherCategories(List<GiftCategory> otherCategories) {
        mOtherCategories = otherCategories;
    }

}
