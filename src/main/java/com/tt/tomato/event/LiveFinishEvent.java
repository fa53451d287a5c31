/*
 * Holds one finished flag, given at construction and read through getFinished.
 */
package com.tt.tomato.event;

public class LiveFinishEvent {

    private boolean finished;

    public LiveFinishEvent(boolean finished) {
        this.finished = finished;
    }

    public boolean getFinished() {
        return finished;
    }
}
