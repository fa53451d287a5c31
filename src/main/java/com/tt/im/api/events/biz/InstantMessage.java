package com.tt.im.api.events.biz;

/**
 * A simple message with no need of tracing its destination.
 */
public class InstantMessage extends BaseMsgEvent {
    /**
     * IMService.dispatchMessage wraps each received payload string in one of these for the
     * listener.
     */
    public InstantMessage(String content) {
        super("msg_instant_message", content);
    }
}
