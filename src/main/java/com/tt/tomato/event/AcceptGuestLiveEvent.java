/*
 * A data-free event type; receivers can tell it apart from other events only by its class.
 */
package com.tt.tomato.event;

public class AcceptGuestLiveEvent {
    public AcceptGuestLiveEvent() {
    }
}
