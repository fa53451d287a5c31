/*
 * Handles received MQTT messages on the inherited single-thread executor. Each payload is decoded
 * to a string and tested against the filter predicates. If no predicate matches, the payload is
 * dispatched to IMService with its topic; a match drops it after a warning.
 */
package com.tt.im.mqtt.manager;

import com.google.common.base.Predicate;
import com.tt.im.api.IMService;
import com.tt.im.util.LogUtils;

import java.util.List;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class GeneralMessageProcessor extends BaseMessageProcessor {

    private static final String TAG = GeneralMessageProcessor.class.getSimpleName();
    private final List<Predicate<String>> filters;

    GeneralMessageProcessor(List<Predicate<String>> filters) {
        this.filters = filters;
    }

    @Override
    public void processMessage(String topic, MqttMessage message) {
        // Returns at once, and the tasks run one at a time in the order they were submitted, so
        // dispatch order follows arrival order.
        execute(new Runnable() {

            @Override
            public void run() {
                // Decodes with the platform default charset.
                String payload = new String(message.getPayload());
                for (Predicate<String> filter : filters) {
                    // The first predicate that returns true drops the message, and the filters
                    // after it are not applied.
                    if (filter.apply(payload)) {
                        LogUtils.logWarn(TAG,
                                String.format("Apply filter to payload: %s", payload));
                        return;
                    }
                }

                // Process message
                LogUtils.logDebug(TAG, String
                        .format(Locale.ENGLISH, "Process topic: %s, message: %s, qos: %d", topic,
                                payload, message.getQos()));
                // Dispatch received payload
                IMService.getInstance().dispatchMessage(topic, payload);
            }
        });
    }
}
