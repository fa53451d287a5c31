/*
 * Reports the connection state as an event of type "state_server_connection". The state is fixed
 * at construction, and the connected flag and error stay null until they are set.
 */
package com.tt.im.api.events.connection;

import com.tt.im.api.events.BaseEvent;

/**
 * Used to update the connection state of the current possible connection to the server.
 */
public class ConnStateEvent extends BaseEvent {
    private final State state;
    /**
     * Boxed so null can mean no value was given, apart from true or false.
     */
    private Boolean connected = null;
    private Throwable error = null;

    public ConnStateEvent(State state) {
        super("state_server_connection");
        this.state = state;
    }

    public Boolean getConnected() {
        return connected;
    }

    public State getState() {
        return state;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

    public enum State {
        CONNECTED,
        DISCONNECTED,
        CORRUPTED
    }
}
