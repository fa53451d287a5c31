package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notice in the bulletin strip: its kind, icon and the HTML text shown.
 */
public class Bulletin {

    @SerializedName("name")
    private String mName;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("html")
    private String mHtml;

    public String getHtml() {
        return mHtml;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getName() {
        return mName;
    }
}
