/*
 * Static facade over IMService. init reads saved IM settings, registers a MessageHandler with
 * EventBus and as the message listener, then starts the service with connection, MQTT and
 * processing options. The publish methods turn a string into an MQTT message, optionally passing
 * it through SecurityUtil.ae first, and hand it to IMService; stop undoes init. The handler field
 * is the only state and is shared by init and stop, so messages are handled only after init has
 * run with saved settings.
 */
package com.tt.tomato.data.im;

import android.content.Context;
import android.text.TextUtils;

import com.tt.im.api.ConnOpts;
import com.tt.im.api.IMService;
import com.tt.im.api.MqttOpts;
import com.tt.im.api.ProcessOpts;
import com.tt.im.mqtt.Publication;
import com.tt.im.mqtt.QoS;
import com.tt.im.mqtt.protocol.topic.Topic;
import com.tt.tomato.MainApplication;
import com.tt.tomato.data.model.IMSettings;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.data.repository.IMSettingsRepo;
import com.tt.tomato.sc.SecurityUtil;
import com.tt.tomato.util.LogUtil;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

public class IMClient {

    /**
     * Set only by init when settings exist; stop unregisters and clears it.
     */
    private static MessageHandler messageHandler;

    public static String publishEncrypted(Topic topic, String content) {
        return publishMessage(topic, content, false, QoS.EXACTLY_ONCE, true);
    }

    public static void stop() {
        // Any exception from unregistering or shutting down is logged and swallowed, so stop never
        // throws.
        try {
            if (messageHandler != null) {
                EventBus.getDefault().unregister(messageHandler);
            }
            messageHandler = null;
            IMService.getInstance().shutdown();
        } catch (Exception e) {
            LogUtil.logWarning("IMClient", e.getMessage());
        }
    }

    private static ConnOpts buildConnOpts() {
        // The connection endpoint is the configured base URL plus /im/get/url2, with up to three
        // retries.
        return new ConnOpts( BaseUrlManager.getBaseUrl() + "/im/get/url2").setMaxRetry(3);
    }

    private static ProcessOpts buildProcessOpts() {
        // The filter added here returns false for every message passed to it.
        return new ProcessOpts().addFilter(message -> {
            return false;
        });
    }

    // init IMService
    public static void init(Context context) {
        IMSettings imSettings = new IMSettingsRepo().load();
        // Without saved settings nothing is set up: no handler, no service init, no listener.
        if (imSettings != null) {
            messageHandler = new MessageHandler();
            // The handler is subscribed on EventBus before the service starts, so its onConnect
            // subscriber is in place before the first connection attempt.
            EventBus.getDefault().register(messageHandler);
            IMService.getInstance().init(
                    context.getApplicationContext(),
                    buildConnOpts(),
                    buildMqttOpts(imSettings),
                    buildProcessOpts()
            );
            IMService.getInstance().setOnMessageReceivedListener(messageHandler);
        }

    }

    public static String publishOptional(Topic topic, String content, boolean encrypt) {
        return publishMessage(topic, content, false, QoS.EXACTLY_ONCE, encrypt);
    }

    private static MqttOpts buildMqttOpts(IMSettings imSettings) {
        // Credentials and client id come from the saved settings. Timeouts are 5 s to connect, a
        // 15 s ping interval and 10 s per request.
        return new MqttOpts(imSettings.getUsername(), imSettings.getPwd(), imSettings.getClientId())
                .setConnectTimeoutSeconds(5L)
                .setPingIntervalMillis(15000L)
                .setRequestTimeoutMillis(10000L);
    }

    // 最主要发送消息的地方
    public static String publishMessage(Topic topic, String content, boolean doTracing, QoS qoS, boolean encrypt) {
        // Returns null without publishing when there is no topic or the content is null or empty.
        if (topic == null || TextUtils.isEmpty(content)) return null;
        if (encrypt)
            content = SecurityUtil.ae(MainApplication.getInstance(), content);
        byte[] msgData = content.getBytes();
        MqttMessage mqttMessage = new MqttMessage(msgData);
        // The QoS constant's ordinal is used as the MQTT level, so the enum must be declared in
        // level order 0, 1, 2 for EXACTLY_ONCE to be sent as 2.
        mqttMessage.setQos(qoS.ordinal());
        Publication publication = new Publication(topic, mqttMessage);
        try {
            // Returns whatever IMService.publish yields; if it throws, the exception is logged and
            // the method returns null.
            return IMService.getInstance().publish(publication, doTracing);
        } catch (Exception e) {
            LogUtil.logWarning("IMClient", e.getMessage());
        }
        return null;
    }
}
