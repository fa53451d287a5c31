/*
 * Room topic whose path is owner, then "ucast", then peer. subscribeRoom passes the user as peer,
 * so room 7 and user 42 give "7/ucast/42".
 */
package com.tt.tomato.data.im.topic.room;

public class RoomUnicastTopic extends RoomTopic {
    private final long peerId;

    private final long ownerId;

    public RoomUnicastTopic(long peerId, long ownerId) {
        this.peerId = peerId;
        this.ownerId = ownerId;
    }


    @Override
    protected String getTopicPath() {
        return ownerId + "/ucast/" + peerId;
    }
}
