/*
 * Gson-mapped event notice with one deep link, read from the lowercase "deeplink" key.
 */
package com.tt.tomato.data.im.payload.chat;

import com.google.gson.annotations.SerializedName;

public class ChatEventNotice {

    @SerializedName("deeplink")
    private String deeplink;

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }
}
