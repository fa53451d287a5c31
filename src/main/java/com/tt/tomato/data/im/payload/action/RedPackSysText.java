/*
 * Gson-mapped red packet system text with display text, an i18n variant, a type string, an icon
 * URL and a deep link. mHtml has no key and is read and written only through getHtml and setHtml.
 */
package com.tt.tomato.data.im.payload.action;

import com.google.gson.annotations.SerializedName;

public class RedPackSysText {

    @SerializedName("deepLink")
    private String deepLink;
    @SerializedName("iconUrl")
    private String iconUrl;
    /**
     * Has no SerializedName annotation, unlike every other field here; it is set through setHtml.
     */
    private String mHtml;
    @SerializedName("text")
    private String text;
    @SerializedName("textI18n")
    private String textI18n;
    /**
     * Plain String, so any type value from the payload is kept unchecked.
     */
    @SerializedName("type")
    private String type;

    public String getDeepLink() { return deepLink; }

    public String getHtml() { return mHtml; }

    public String getIconUrl() { return iconUrl; }

    public String getText() { return text; }

    public String getTextI18n() { return textI18n; }

    public String getType() { return type; }

    public void setDeepLink(String deepLink) { this.deepLink = deepLink; }

    public void setHtml(String html) { this.mHtml = html; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public void setText(String text) { this.text = text; }

    public void setTextI18n(String textI18n) { this.textI18n = textI18n; }

    public void setType(String type) { this.type = type; }
}
