/*
 * Read-only record of a game entry, filled by Gson from the keys gameId, title, imgUrl and
 * deeplink. It has only getters, so its values come from parsing alone.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class Game {

    @SerializedName("gameId")
    private long mGameId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("imgUrl")
    private String mImgUrl;
    @SerializedName("deeplink")
    private String mDeeplink;

    public String getDeeplink() {
        return mDeeplink;
    }

    public long getGameId() {
        return mGameId;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
