package com.tt.im.api.events.biz;

/**
 * Represents for a message that needs to be traced the state of it.
 */
public interface TraceableMessage {
}
