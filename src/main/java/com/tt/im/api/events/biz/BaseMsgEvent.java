package com.tt.im.api.events.biz;

import com.tt.im.api.events.BaseEvent;

/**
 * The base event of a message carrying a content string.
 */
public abstract class BaseMsgEvent extends BaseEvent {
    /**
     * Message text stored as given without validation; it cannot change after construction.
     */
    private final String content;

    protected BaseMsgEvent(String type, String content) {
        super(type);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
