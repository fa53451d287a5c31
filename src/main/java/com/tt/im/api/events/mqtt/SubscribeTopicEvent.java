/*
 * An event tagged "op_sub_topic" that holds the subscriptions of a subscribe request and its
 * result, and can compare them with another array.
 */
package com.tt.im.api.events.mqtt;

import com.tt.im.api.events.BaseOpEvent;
import com.tt.im.mqtt.Subscription;

import java.util.Arrays;

public class SubscribeTopicEvent extends MqttOpEvent {

    private final Subscription[] subscriptions;

    public SubscribeTopicEvent(Subscription[] subscriptions, BaseOpEvent.Result result) {
        super("op_sub_topic", result);
        this.subscriptions = subscriptions;
    }

    public Subscription[] getSubscriptions() {
        return subscriptions;
    }

    /**
     * Compares by position using Subscription.equals, which matches topic names ignoring case and
     * matches QoS values. The order of the arrays matters, and a null argument throws
     * NullPointerException at the length check.
     */
    public boolean matchesSubscriptions(final Subscription[] subscriptions) {
        if (this.subscriptions.length != subscriptions.length) {
            return false;
        }
        return Arrays.equals(this.subscriptions, subscriptions);
    }
}
