/*
 * Gson target for a store listing: the current user comes from "mine" and the items from "list".
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreItemData {

    @SerializedName(value = "mine")
    private UserBase mMine;
    @SerializedName(value = "list")
    private List<StoreItem> mStoreItems;

    /**
     * The no-argument constructor lets the object be created empty and filled afterwards through
     * the setters.
     */
    public StoreItemData() {
    }

    public UserBase getMine() {
        return mMine;
    }

    public List<StoreItem> getStoreItems() {
        return mStoreItems;
    }

    public void setMine(UserBase mine) {
        mMine = mine;
    }

    public void setStoreItems(List<StoreItem> storeItems) {
        mStoreItems = storeItems;
    }
}
