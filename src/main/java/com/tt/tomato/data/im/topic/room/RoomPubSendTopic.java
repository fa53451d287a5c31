/*
 * Room topic whose path is owner, then "pub", then peer. The constructor takes the peer first, so
 * (2, 1) gives "1/pub/2".
 */
package com.tt.tomato.data.im.topic.room;

public class RoomPubSendTopic extends RoomTopic {
    private final long peerId;

    private final long ownerId;

    public RoomPubSendTopic(long peerId, long ownerId) {
        this.peerId = peerId;
        this.ownerId = ownerId;
    }


    @Override
    protected String getTopicPath() {
        return ownerId + "/pub/" + peerId;
    }
}
