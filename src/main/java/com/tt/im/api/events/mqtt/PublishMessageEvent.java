/*
 * An event tagged "op_publish" that carries the payload string of a publish along with its result.
 */
package com.tt.im.api.events.mqtt;

import com.tt.im.api.events.BaseOpEvent;

public class PublishMessageEvent extends MqttOpEvent {

    /**
     * Stored as given, so it may be null.
     */
    private final String payload;

    public PublishMessageEvent(String payload, BaseOpEvent.Result result) {
        super("op_publish", result);
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
