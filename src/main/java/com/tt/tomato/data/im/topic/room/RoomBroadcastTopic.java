/*
 * Room topic for one channel's broadcast, so channel 7 gives the path "7/bcast" under "room".
 */
package com.tt.tomato.data.im.topic.room;

public class RoomBroadcastTopic extends RoomTopic {

    private final long channelId;

    public RoomBroadcastTopic(long channelId) {
        this.channelId = channelId;
    }

    @Override
    protected String getTopicPath() {
        return channelId + "/bcast";
    }
}
