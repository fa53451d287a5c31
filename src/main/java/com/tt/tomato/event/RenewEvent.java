/*
 * Holds one renew flag, set at construction and read through getRenew.
 */
package com.tt.tomato.event;

public class RenewEvent {

    private boolean renew;

    public RenewEvent(boolean renew) {
        this.renew = renew;
    }

    public boolean getRenew() {
        return renew;
    }
}
