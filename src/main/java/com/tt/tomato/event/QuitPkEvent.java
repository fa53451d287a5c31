/*
 * A data-free event; receivers distinguish it only by its class.
 */
package com.tt.tomato.event;

public class QuitPkEvent {
    public QuitPkEvent() {

    }
}
