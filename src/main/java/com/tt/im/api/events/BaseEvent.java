package com.tt.im.api.events;

/**
 * The base event class to be inherited by corresponding raw event
 */
public abstract class BaseEvent {
    /**
     * Type tag fixed by each subclass constructor; no accessor exposes it.
     */
    private final String type;

    protected BaseEvent(String type) {
        this.type = type;
    }
}
