/*
 * Holds a server response parsed by Gson, mapping the result, h5_url, url, agora_appid and state
 * keys to fields that have plain getters and setters. Keys missing from the JSON leave the strings
 * null and state false.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class DN {
    @SerializedName("result")
    private String mResult;
    @SerializedName("h5_url")
    private String mH5Url;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("agora_appid")
    private String mAgoraAppId;
    @SerializedName("state")
    private boolean mState;

    public String getAgoraAppId() {
        return mAgoraAppId;
    }

    public String getH5Url() {
        return mH5Url;
    }

    public String getResult() {
        return mResult;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isState() {
        return mState;
    }

    public void setAgoraAppId(String agoraAppId) {
        mAgoraAppId = agoraAppId;
    }

    public void setH5Url(String h5Url) {
        mH5Url = h5Url;
    }

    public void setResult(String result) {
        mResult = result;
    }

    public void setState(boolean state) {
        mState = state;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
