/*
 * A sub-tab entry filled from the JSON keys "icon", "key" and "text", plus a parent tab index and
 * a selection flag that are set locally. Identity, used by equals and hashCode, is the key
 * together with the parent tab index.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SubTabCategory {

    @SerializedName("icon")
    private String mIcon;
    @SerializedName(value = "key")
    private String mKey;
    @SerializedName(value = "text")
    private String mName;
    private int mTabCategoryIndex;
    private boolean mSelected;

    public SubTabCategory() {
    }

    //region equals && hashCode

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubTabCategory category = (SubTabCategory) o;
        // Equal only when both the key and the parent tab index match, so the same key under tab 0
        // and under tab 1 gives two different entries. Name, icon and selection are ignored, which
        // means toggling selection changes neither equality nor hash.
        return mTabCategoryIndex == category.mTabCategoryIndex && mKey.equals(category.mKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entries always land in the
        // same hash bucket.
        return Objects.hash(mKey, mTabCategoryIndex);
    }

    //endregion

    public String getIcon() {
        return mIcon;
    }

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public int getTabCategoryIndex() {
        return mTabCategoryIndex;
    }

    public boolean selected() {
        return mSelected;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setTabCategoryIndex(int tabCategoryIndex) {
        mTabCategoryIndex = tabCategoryIndex;
    }
}
