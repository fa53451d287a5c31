/*
 * An event tagged "op_unsub_topic" that records the subscriptions of an unsubscribe request
 * together with its result.
 */
package com.tt.im.api.events.mqtt;

import com.tt.im.api.events.BaseOpEvent;
import com.tt.im.mqtt.Subscription;

public class UnsubscribeTopicEvent extends MqttOpEvent {

    private final Subscription[] subscriptions;

    public UnsubscribeTopicEvent(Subscription[] subscriptions, BaseOpEvent.Result result) {
        super("op_unsub_topic", result);
        // Keeps the caller's array reference, so later changes to that array show up here.
        this.subscriptions = subscriptions;
    }
}
