/*
 * Wraps a single boolean flag that is given at construction and read through getBlack.
 */
package com.tt.tomato.event;

public class BlackEvent {

    private boolean black;

    public BlackEvent(boolean black) {
        this.black = black;
    }

    public boolean getBlack() {
        return black;
    }
}
