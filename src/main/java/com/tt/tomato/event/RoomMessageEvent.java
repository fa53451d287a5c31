package com.tt.tomato.event;

import com.tt.tomato.data.im.payload.PayloadWrapper;

/**
 * Wraps a received payload, fixed at construction and not checked for null.
 */
public class RoomMessageEvent {

    private final PayloadWrapper payload;

    public RoomMessageEvent(PayloadWrapper payload) {
        this.payload = payload;
    }

    public PayloadWrapper getPayload() {
        return payload;
    }
}
