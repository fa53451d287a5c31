/*
 * Pairs a topic with a Paho MqttMessage and a string id, and the same instance is handed to the
 * publish result callbacks. The two-argument constructor delegates to the three-argument one with
 * a generated id.
 */
package com.tt.im.mqtt;

import com.tt.im.mqtt.protocol.topic.Topic;

import org.apache.commons.lang3.RandomStringUtils;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class Publication {

    private final Topic topic;
    private final MqttMessage message;
    private final String id;

    public Publication(Topic topic, MqttMessage message) {
        // The id comes from RandomStringUtils.randomAlphanumeric(15). Nothing here checks that it is
        // unique.
        this(topic, message, RandomStringUtils.randomAlphanumeric(15));
    }

    public MqttMessage getMessage() {
        return message;
    }

    public Topic getTopic() {
        return topic;
    }

    public String getId() {
        return id;
    }

    /**
     * Takes the id as given, with no check for null, empty or repeated values.
     */
    public Publication(Topic topic, MqttMessage message, String messageId) {
        this.topic = topic;
        this.message = message;
        this.id = messageId;
    }
}
