package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A live-room banner: an image, an HTML page or an SVGA animation, with an optional countdown.
 */
public class RichBanner {

    public enum Type {
        png,
        gif,
        html,
        svga,
    }

    public enum CountdownType {
        none,
        datetime,
    }

    /**
     * Where a banner pushed during the live goes: before or after the ones shown.
     */
    public enum Insertion {
        front,
        back,
    }

    @SerializedName("type")
    private Type mType;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("deeplink")
    private String mDeeplink;
    @SerializedName("countdownType")
    private CountdownType mCountdownType;
    @SerializedName("countdownSeconds")
    private long mCountdownSeconds;
    @SerializedName("insertion")
    private Insertion mInsertion;

    public long getCountdownSeconds() {
        return mCountdownSeconds;
    }

    public CountdownType getCountdownType() {
        return mCountdownType;
    }

    public String getDeeplink() {
        return mDeeplink;
    }

    public Insertion getInsertion() {
        return mInsertion;
    }

    public Type getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setCountdownSeconds(long countdownSeconds) {
        mCountdownSeconds = countdownSeconds;
    }
}
