/*
 * Holds one openRemind flag, copied from the enable argument at construction.
 */
package com.tt.tomato.event;

public class NotificationOpenRemindEvent {
    private boolean openRemind;

    public NotificationOpenRemindEvent(boolean enable) {
        this.openRemind = enable;
    }

    public boolean getOpenRemind() {
        return openRemind;
    }
}
