/*
 * Live topic for one channel's broadcast, so channel 9 gives the path "9/bcast" under "live".
 */
package com.tt.tomato.data.im.topic.live;

public class LiveBroadcastTopic extends LiveTopic {

    private final long channelId;

    public LiveBroadcastTopic(long channelId) {
        this.channelId = channelId;
    }

    @Override
    protected String getTopicPath() {
        return channelId + "/bcast";
    }
}
