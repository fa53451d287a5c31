package com.tt.im.api;

import com.tt.im.api.events.biz.InstantMessage;

/**
 * As the interface for the external projects to interact with the message from the server.
 */
public interface OnMessageReceivedListener {

    /**
     * Once a message is received on the topic from the server, we'll invoke this method to notify the relative
     * caller as a response.
     *
     * @param topic   The topic stands for the category of the message.
     * @param message The message from the server.
     */
    void onMessageReceived(String topic, InstantMessage message);

}
