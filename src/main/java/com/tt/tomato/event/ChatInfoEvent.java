/*
 * Carries one ChatInfo, fixed at construction and exposed through getChatInfo.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.model.ChatInfo;

public class ChatInfoEvent {
    private final ChatInfo chatInfo;

    public ChatInfoEvent(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }
}
