/*
 * Chat topic whose path is owner, then "recv", then peer. The constructor takes the peer first, so
 * (2, 1) gives "1/recv/2".
 */
package com.tt.tomato.data.im.topic.chat;

public class ChatRecvTopic extends ChatTopic {
    private final long peerId;

    private final long ownerId;

    public ChatRecvTopic(long peerId, long ownerId) {
        this.peerId = peerId;
        this.ownerId = ownerId;
    }


    @Override
    protected String getTopicPath() {
        return ownerId + "/recv/" + peerId;
    }
}
