/*
 * Carries no data; receivers distinguish it only by its class.
 */
package com.tt.tomato.event;

public class HangupEvent {
    public HangupEvent() {

    }
}
