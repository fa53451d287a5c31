/*
 * Data holder filled by Gson from the JSON keys name, type, iconUrl, desc, sourceUrl and maxFace,
 * with desc stored in description. It has only getters, so Gson sets the fields directly.
 */
package com.tt.tomato.filter;

import com.google.gson.annotations.SerializedName;

public class EffectBundle {
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("desc")
    private String description;
    @SerializedName("sourceUrl")
    private String sourceUrl;
    @SerializedName("maxFace")
    private int maxFace;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getMaxFace() {
        return maxFace;
    }

}
