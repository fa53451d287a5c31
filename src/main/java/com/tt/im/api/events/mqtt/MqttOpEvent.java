/*
 * Abstract base for MQTT operation events; it passes a type string and a result to BaseOpEvent.
 */
package com.tt.im.api.events.mqtt;

import com.tt.im.api.events.BaseOpEvent;

public abstract class MqttOpEvent extends BaseOpEvent {

    MqttOpEvent(String type, BaseOpEvent.Result result) {
        super(type, result);
    }
}
