/*
 * Read-only bundle of push stream URLs, a public and a private RTC config, a game URL, a secret
 * flag and entry data. It is filled either from JSON keys or through the constructor.
 */
package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

public class LiveOnData {
    @SerializedName("liveEntryData")
    private final LiveEntryData mEntryData;
    private final String mGameUrl;
    @SerializedName("privateAgoraChannelToken")
    private RtcConfig mPrivateRtcConfig;
    @SerializedName("publishStreamUrl")
    private final String mPushStreamUrl;
    @SerializedName("publicAgoraChannelToken")
    private final RtcConfig mRtcConfig;
    @SerializedName("agoraPublishStreamUrl")
    private final String mRtcPushStreamUrl;
    private final boolean mSecret;

    /**
     * Parameters are positional and in a different order from the fields: secret flag, push URL,
     * RTC push URL, public config, private config, game URL, then entry data. Swapping the two
     * String URLs or the two configs still compiles but mixes them up.
     */
    public LiveOnData(boolean secret, String pushStreamUrl, String rtcPushStreamUrl,
            RtcConfig rtcConfig, RtcConfig privateRtcConfig, String gameUrl,
            LiveEntryData entryData) {
        mSecret = secret;
        mPushStreamUrl = pushStreamUrl;
        mRtcPushStreamUrl = rtcPushStreamUrl;
        mRtcConfig = rtcConfig;
        mPrivateRtcConfig = privateRtcConfig;
        mGameUrl = gameUrl;
        mEntryData = entryData;
    }

    public LiveEntryData getEntryData() {
        return mEntryData;
    }

    public String getGameUrl() {
        return mGameUrl;
    }

    public RtcConfig getPrivateRtcConfig() {
        return mPrivateRtcConfig;
    }

    public String getPushStreamUrl() {
        return mPushStreamUrl;
    }

    public RtcConfig getRtcConfig() {
        return mRtcConfig;
    }

    public String getRtcPushStreamUrl() {
        return mRtcPushStreamUrl;
    }

    public boolean secret() {
        return mSecret;
    }
}
