/*
 * Holds one bought flag, given at construction and read through getBought.
 */
package com.tt.tomato.event;

public class RoomBgBuyEvent {

    private boolean bought;

    public RoomBgBuyEvent(boolean bought) {
        this.bought = bought;
    }

    public boolean getBought() {
        return bought;
    }
}
