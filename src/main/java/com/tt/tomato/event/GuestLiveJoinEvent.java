/*
 * Holds a single joined flag, set at construction.
 */
package com.tt.tomato.event;

public class GuestLiveJoinEvent {
    private boolean joined;

    /**
     * The argument named off is stored as joined unchanged, not inverted.
     */
    public GuestLiveJoinEvent(boolean off) {
        this.joined = off;
    }

    public boolean getJoined() {
        return joined;
    }
}
