package com.tt.im.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tt.im.api.events.biz.InstantMessage;
import com.tt.im.mqtt.Publication;
import com.tt.im.mqtt.Subscription;
import com.tt.im.mqtt.manager.GeneralModule;
import com.tt.im.mqtt.manager.IMSettingFetcher;
import com.tt.im.mqtt.manager.MqttManager;
import com.tt.im.util.EventBusUtils;
import com.tt.im.util.LogUtils;

/**
 * Infrastructure of the IM module. In addition to a couple of MQTT related operations, it's also responsible
 * for providing a bridge between the IM server and the application.
 */
public final class IMService {

    private static final String TAG = IMService.class.getName();
    /**
     * Eagerly created single instance, so every caller shares the same manager, module and
     * listener.
     */
    private static final IMService INSTANCE = new IMService();

    private MqttManager mqttManager;
    private GeneralModule generalModule;
    private OnMessageReceivedListener messageListener;

    private IMService() {
        /* no-op */
    }

    public static IMService getInstance() {
        return INSTANCE;
    }

    /**
     * @return True if the MQTT module has been initialized, false otherwise.
     */
    public boolean isInitialized() {
        // Both fields are assigned only in the fetch callback, so this stays false after init
        // returns until the server settings arrive.
        return mqttManager != null && generalModule != null;
    }

    /**
     * Checks the initialization of the service. A <code>RuntimeException</code> is thrown when the service is
     * not initialized, unless otherwise specified.
     */
    private void ensureInitialized(boolean ignoreUninitialization) {
        if (!isInitialized()) {
            LogUtils.logInfo(TAG, "Service has not been initialized");

            if (!ignoreUninitialization) {
                throw new RuntimeException("Uninitialized service");
            }
        }
    }

    private void release() {
        // The listener is cleared even when nothing was initialized, so shutdown always stops
        // message delivery.
        messageListener = null;

        if (mqttManager != null) {
            mqttManager.disconnect();
            mqttManager = null;
            generalModule = null;
        }
    }

    /**
     * Shutdown the service.
     *
     * @param ignoreUninitialization Whether to ignore the uninitialized service.
     */
    public void shutdown(boolean ignoreUninitialization) {
        // With ignoreUninitialization false this throws before anything is unsubscribed or
        // released.
        ensureInitialized(ignoreUninitialization);
        if (generalModule != null) {
            generalModule.unsubscribeAll();
        }
        release();
    }

    /**
     * Shutdown the service, ignoring an uninitialized service.
     *
     * @see IMService#shutdown(boolean)
     */
    public void shutdown() {
        shutdown(true);
    }

    /**
     * Dispatch the message to the application.
     *
     * @param topic   The topic on which the the message is received.
     * @param message payload of the message, just as what's stated literally.
     */
    public void dispatchMessage(String topic, String message) {
        // Messages arriving while no listener is set are dropped, not queued.
        if (messageListener != null) {
            messageListener.onMessageReceived(topic, new InstantMessage(message));
        }
    }

    /**
     * @return An array of the {@link Subscription} objects. Empty array will be returned if the service is not
     * initialized successfully or there are no subscriptions at all.
     */
    public Subscription[] getSubscriptions() {
        if (isInitialized()) {
            return mqttManager.getSubscriptions();
        }

        return new Subscription[0];
    }

    /**
     * Publish the message to the corresponding topic.
     *
     * @param publication The message to be published.
     * @param doTracing   Whether to trace the sent message.
     * @return The identifier of the message.
     */
    public String publish(Publication publication, boolean doTracing) {
        // Throws before any trace event is posted, so a rejected publish leaves no trace.
        ensureInitialized(false);
        if (doTracing) {
            // Bytes are decoded with the platform default charset.
            String payload = new String(publication.getMessage().getPayload());
            // Posted before publishing, so the trace event exists even if publish then throws.
            EventBusUtils.postTraceableMessage(publication.getId(), payload);
        }
        generalModule.publish(publication);
        return publication.getId();
    }


    /**
     * Initialize the mqtt manager and start a connection once the server settings are fetched.
     *
     * @param context     The context of the caller.
     * @param connOpts    The connection related options.
     * @param mqttOpts    The mqtt related options.
     * @param processOpts The run-time related options.
     */
    public void init(final Context context, @NonNull ConnOpts connOpts, @NonNull final MqttOpts mqttOpts,
                     @NonNull final ProcessOpts processOpts) {
        // Once a fetch has produced a manager, init is ignored until shutdown clears it.
        if (mqttManager != null) {
            LogUtils.logInfo(TAG, "Mqtt manager has been initialized, aborting re-initialization.");
            return;
        }

        IMSettingFetcher imSettingFetcher = new IMSettingFetcher(new IMSettingFetcher.FetchCallback() {
            @Override
            public void onFetched(IMSettingFetcher.IMServerResponse response) {
                if (mqttManager != null) {
                    LogUtils.logInfo(TAG, "Mqtt manager has been initialized, aborting re-initialization.");
                    return;
                }
                // The connection starts before the module exists, and isInitialized stays false
                // until the module is assigned below.
                mqttManager = new MqttManager(response.getUrl(), mqttOpts);
                mqttManager.connect(context, processOpts);

                generalModule = new GeneralModule(mqttManager, mqttOpts);
            }

            @Override
            public void onFailed() {
                // On failure the service stays uninitialized and only an event is posted, with no
                // retry here.
                EventBusUtils.postConnectFailed();
            }
        });

        imSettingFetcher.fetch(connOpts);
    }


    /**
     * Subscribe for some potential events on the corresponding topic.
     *
     * @param subscriptions The subscription to subscribe.
     */
    public void subscribe(Subscription[] subscriptions) {
        ensureInitialized(false);
        generalModule.subscribe(subscriptions);
    }

    /**
     * Unsubscribe for a bunch of events on the corresponding topic.
     *
     * @param subscriptions The subscription to un-subscribe.
     */
    public void unsubscribe(Subscription[] subscriptions) {
        ensureInitialized(false);
        generalModule.unsubscribe(subscriptions);
    }

    /**
     * Sets the listener for future messages from any subscribed topic.
     *
     * @param listener <code>OnMessageReceivedListener</code> to deal with the message.
     */
    public void setOnMessageReceivedListener(OnMessageReceivedListener listener) {
        // Passing null stops delivery. Shutdown also clears the listener, so set it again after
        // re-initializing.
        this.messageListener = listener;
    }
}
