/*
 * Groups a list of gifts under a category string, parsed by Gson from the keys category and list.
 * It also holds a router string that has no JSON key; the shown code sets it only through
 * setRouter.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftCategory {

    @SerializedName("category")
    private String mCategory;
    @SerializedName("list")
    private List<Gift> mGifts;
    private String mRouter;

    public String getCategory() {
        return mCategory;
    }

    public List<Gift> getGifts() {
        return mGifts;
    }

    public String getRouter() {
        return mRouter;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public void setGifts(List<Gift> gifts) {
        mGifts = gifts;
    }

    public void setRouter(String router) {
        mRouter = router;
    }
}
