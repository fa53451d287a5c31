/*
 * Holds one openTask flag, copied from the enable argument at construction.
 */
package com.tt.tomato.event;

public class NotificationOpenTaskEvent {
    private boolean openTask;

    public NotificationOpenTaskEvent(boolean enable) {
        this.openTask = enable;
    }

    public boolean getOpenTask() {
        return openTask;
    }
}
