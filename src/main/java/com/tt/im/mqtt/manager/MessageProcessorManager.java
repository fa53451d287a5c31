package com.tt.im.mqtt.manager;

import com.google.common.base.Predicate;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Class object refer to manager to process publication or subscribed messages received from MQTT
 * server.
 */
class MessageProcessorManager {

    private static volatile MessageProcessorManager instance;
    private final MessageProcessor processor;

    private MessageProcessorManager(List<Predicate<String>> filters) {
        this.processor = new GeneralMessageProcessor(filters);
    }

    /**
     * Only the first call that creates the instance uses its filters. Later arguments are ignored.
     */
    static MessageProcessorManager getInstance(List<Predicate<String>> filters) {
        if (instance == null) {
            synchronized (MessageProcessorManager.class) {
                if (instance == null) {
                    instance = new MessageProcessorManager(filters);
                }
            }
        }
        return instance;
    }

    /**
     * Let message processor to process publication or subscribed messages.
     *
     * @param topic target topic
     * @param message message relates to topic
     */
    void processMessage(String topic, MqttMessage message) {
        // Exceptions thrown while queueing are dropped. Failures inside the queued task are held
        // by the executor's Future and never reach here.
        try {
            processor.processMessage(topic, message);
        } catch (Exception ignored) {
        }
    }
}
