/*
 * Pairs a Type from the nested enum with a LiveOnData payload; both are set once in the
 * constructor.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.model.LiveOnData;

public class LiveTransformEvent {

    private Type type;
    private LiveOnData data;

    public LiveTransformEvent(Type type, LiveOnData data) {
        this.type = type;
        this.data = data;
    }

    public LiveOnData getData() {
        return data;
    }

    /**
     * The three variants this event can be tagged with.
     */
    public static enum Type {
        PRICE, PRICE_IN_PERIOD, PASSPHASE
    }
}
