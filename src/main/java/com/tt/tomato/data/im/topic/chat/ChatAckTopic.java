/*
 * Chat topic whose path is owner, then "ack", then peer. The constructor takes the peer first, so
 * (2, 1) gives "1/ack/2".
 */
package com.tt.tomato.data.im.topic.chat;

public class ChatAckTopic extends ChatTopic {

    private final long peerId;

    private final long ownerId;

    public ChatAckTopic(long peerId, long ownerId) {
        this.peerId = peerId;
        this.ownerId = ownerId;
    }


    @Override
    protected String getTopicPath() {
        return ownerId + "/ack/" + peerId;
    }
}
