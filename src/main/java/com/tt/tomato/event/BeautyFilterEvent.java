/*
 * Holds an enabled flag and a reset flag, both fixed at construction; only reset has a getter.
 */
package com.tt.tomato.event;

public class BeautyFilterEvent {

    private final boolean enabled;

    private final boolean reset;

    /**
     * Shorthand for an event that is not a reset.
     */
    public BeautyFilterEvent(boolean enabled) {
        this(enabled, false);
    }

    public boolean getReset() {
        return reset;
    }

    public BeautyFilterEvent(boolean enabled, boolean reset) {
        this.enabled = enabled;
        this.reset = reset;
    }
}
