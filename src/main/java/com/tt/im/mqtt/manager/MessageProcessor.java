package com.tt.im.mqtt.manager;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Interface declare some methods in order to let implementation classes do actually operations
 * with specific messages received from MQTT servers.
 */
interface MessageProcessor {

    /**
     * Implementations may return before the message is handled. GeneralMessageProcessor only
     * queues it.
     */
    void processMessage(String topic, MqttMessage message);
}
