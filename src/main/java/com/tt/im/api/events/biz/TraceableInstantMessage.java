package com.tt.im.api.events.biz;

/**
 * A simple message that needs tracking its arrival status.
 */
public class TraceableInstantMessage extends BaseMsgEvent implements TraceableMessage {
    /**
     * Trace identifier stored as given; this class exposes no accessor for it.
     */
    private final String traceId;

    public TraceableInstantMessage(String traceId, String content) {
        super("msg_traceable_instant_message", content);
        this.traceId = traceId;
    }
}
