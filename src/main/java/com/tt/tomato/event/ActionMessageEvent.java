/*
 * An immutable event that holds one PayloadWrapper, set once at construction and read back through
 * getPayload.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.im.payload.PayloadWrapper;

public class ActionMessageEvent {

    private final PayloadWrapper payload;

    public ActionMessageEvent(PayloadWrapper payload) {
        this.payload = payload;
    }

    public PayloadWrapper getPayload() {
        return payload;
    }
}
