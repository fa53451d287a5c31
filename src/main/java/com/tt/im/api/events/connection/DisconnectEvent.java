package com.tt.im.api.events.connection;

import com.tt.im.api.events.BaseOpEvent;

/**
 * The class tries to summarize the information needed to represent the result of the "disconnect" operation.
 */
public final class DisconnectEvent extends BaseOpEvent {
    /**
     * Carries only the outcome, with no exception or other detail attached.
     */
    public DisconnectEvent(Result result) {
        super("op_disconnect_server", result);
    }
}
