/*
 * A top-level tab whose name comes from "text" and whose sub-tabs come from "catalogs".
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabCategory {

    @SerializedName(value = "text")
    private String mName;
    @SerializedName(value = "catalogs")
    private List<SubTabCategory> mSubTabCategories;

    /**
     * Keeps the given list reference as it is, so later changes to that list show up here.
     */
    public TabCategory(String name, List<SubTabCategory> subTabCategories) {
        mName = name;
        mSubTabCategories = subTabCategories;
    }

    public String getName() {
        return mName;
    }

    public List<SubTabCategory> getSubTabCategories() {
        return mSubTabCategories;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSubTabCategories(List<SubTabCategory> subTabCategories) {
        mSubTabCategories = subTabCategories;
    }
}
