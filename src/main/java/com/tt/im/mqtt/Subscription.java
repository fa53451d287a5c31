package com.tt.im.mqtt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.im.mqtt.protocol.topic.Topic;

import java.util.Objects;

/**
 * Class object declare a MQTT topic subscription, includes Topic type declaration.
 */
public class Subscription {

    private final Topic topic;
    private final QoS qos;

    /**
     * Constructor method with all of instance variables initialization.
     *
     * @param topic topic represents the MQTT topic
     * @param qos QoS represents a MQTT quality of service(QOS) level
     */
    public Subscription(Topic topic, QoS qos) {
        this.topic = topic;
        this.qos = qos;
    }

    /**
     * Override equals method with customization below.
     *
     * The specific implementation relies on topic's name and qos's value.
     *
     * Comparing two Subscription objects, their topics have same names (ignoring case) and their
     * QoS have the same values, considering them equal and return true.
     *
     * @param obj object
     * @return equals result
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Subscription)) {
            return false;
        }
        final Subscription target = (Subscription) obj;
        // Topic names match ignoring case, so "Chat" and "chat" at the same QoS are equal. A null
        // topic on either side throws NullPointerException.
        return this.topic.topicName().equalsIgnoreCase(target.topic.topicName())
                && this.qos.value == target.qos.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(topic == null ? 0 : caseInsensitiveHash(topic.topicName()),
                qos == null ? 0 : qos.value);
    }

    private static int caseInsensitiveHash(String name) {
        if (name == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < name.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
        }
        return h;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows the QoS as its number, e.g. "Topic: chat, QoS: 1".
        return String.format("Topic: %s, QoS: %d", topic.topicName(), qos.value);
    }

    public QoS getQos() {
        return qos;
    }

    public Topic getTopic() {
        return topic;
    }
}
