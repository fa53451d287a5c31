/*
 * Base for chat topics that puts every chat path under the "chat" namespace.
 */
package com.tt.tomato.data.im.topic.chat;

import com.tt.tomato.data.im.topic.BaseTopic;

public abstract class ChatTopic extends BaseTopic {
    @Override
    protected String getNamespace() {
        return "chat";
    }
}
