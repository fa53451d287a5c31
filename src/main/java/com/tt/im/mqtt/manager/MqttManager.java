/*
 * Wraps one Paho Android MQTT client. connect builds a fresh client from the stored server URI and
 * MqttOpts; subscribe, unsubscribe, publish and disconnect then act on that client and return an
 * absent Optional when no token is produced. Results are reported through EventBusUtils events and
 * LogUtils logs. subscribe, unsubscribe and publish throw IllegalStateException until connect has
 * created a client, and unsubscribe and publish also throw on empty input. Topics the broker
 * confirms are kept in a set, and the nested callback re-subscribes them after an automatic
 * reconnect, because clean sessions leave the broker with no subscriptions.
 */
package com.tt.im.mqtt.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.tt.im.api.MqttOpts;
import com.tt.im.api.ProcessOpts;
import com.tt.im.api.events.BaseOpEvent;
import com.tt.im.mqtt.Publication;
import com.tt.im.mqtt.Subscription;
import com.tt.im.util.EventBusUtils;
import com.tt.im.util.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttManager {

    private static final String TAG = MqttManager.class.getName();

    private String serverUri;

    /**
     * Null until the first connect call; each later call unregisters and closes the old client
     * before replacing it.
     */
    private MqttAndroidClient client;

    private MqttOpts opts;

    /**
     * Subscriptions confirmed by the broker, with equal entries stored once, and read back on
     * reconnect to restore them. Copy-on-write lets getSubscriptions take a snapshot while other
     * threads add or remove entries.
     */
    private CopyOnWriteArraySet<Subscription> subscriptions = new CopyOnWriteArraySet<>();

    /**
     * The first argument is stored as serverUri and later passed as the serverURI argument of the
     * MqttAndroidClient constructor.
     */
    public MqttManager(String serverUri, @NonNull MqttOpts opts) {

        // No connection is made here; a client is only created by connect.
        this.serverUri = serverUri;

        this.opts = opts;
    }

    /**
     * Starts an asynchronous connection and returns its token, or absent if the client rejected
     * the call at once. The outcome of the attempt arrives later through the listener below and
     * the callback's connectComplete.
     */
    public Optional<IMqttToken> connect(Context context, ProcessOpts processOpts) {

        IMqttToken result = null;

        // Releases the previous client's service binding and resources so repeated connect calls
        // don't leave an old client attached.
        if (client != null) {
            client.unregisterResources();
            client.close();
        }

        client = new MqttAndroidClient(context, this.serverUri, this.opts.getClientId());

        // Millisecond settings are divided down to whole seconds, so a 30000 ms ping interval
        // becomes a 30 s keep-alive and a 1500 ms timeout becomes 1 s. Values under 1000 ms become
        // 0, which Paho treats as no keep-alive and no connection timeout.
        final MqttConnectOptions options = new MqttConnectOptions();
        /*客户端Id*/
        options.setUserName(this.opts.getUsername());

        // getPassword must not return null, since toCharArray is called on it directly.
        options.setPassword(this.opts.getPassword().toCharArray());

        // With a clean session the broker keeps no subscriptions between connections, which is why
        // connectComplete re-subscribes after a reconnect.
        options.setCleanSession(true);
        /*断开后自动重连*/
        options.setAutomaticReconnect(this.opts.isAutoReconnect());

        /*发送心跳包时间*/
        options.setKeepAliveInterval((int) this.opts.getPingIntervalMillis() / 1000);
        /*和服务器TCP连接的超时连接*/
        options.setConnectionTimeout((int) (this.opts.getRequestTimeoutMillis() / 1000));

        /*设置遗嘱信息*/
        if (this.opts.getTopic() != null && this.opts.getPayload() != null) {
            // The will is registered only when both topic and payload are set, using the
            // configured QoS, with opts.isCleanSession() passed as the retained flag.
            options.setWill(this.opts.getTopic().topicName(), this.opts.getPayload(), this.opts.getQos().value, this.opts.isCleanSession());
        }

        // Installed before connect so connectComplete and incoming messages reach the callback
        // from the first connection; the filters from processOpts go with each arrived message.
        client.setCallback(new InternalMqttCallImpl(this, processOpts.getFilters()));

        try {

            result = client.connect(options, null, new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtils.logError(TAG, "Success to connect to IM server");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                    // Throwables that are not an MqttException skip the reason-code check and end
                    // with the generic failed event.
                    boolean isException = exception instanceof MqttException;

                    if (isException) {

                        MqttException mqttException = (MqttException) exception;

                        // these reason codes are only logged
                        if (mqttException.getReasonCode() == 32110
                                ||
                                mqttException.getReasonCode() == 32100) {

                            // These two codes are only logged at info level, with no state or
                            // error events posted.
                            LogUtils.logInfo(TAG, exception.getMessage());
                            return;
                        }
                    }

                    LogUtils.logError(TAG, "Fail to connect to IM server", exception);

                    // Corrupted state is posted for every failure not returned above, then the
                    // detailed error event when an MqttException is available, or the plain
                    // failure event otherwise.
                    EventBusUtils.postCorruptedState(exception);

                    if (isException) {
                        EventBusUtils.postConnectError((MqttException) exception);
                    } else {
                        EventBusUtils.postConnectFailed();
                    }
                }
            });

        } catch (MqttException e) {
            //  when connect error, enter here.
            LogUtils.logError(TAG, "Connection error", e);
            // A synchronous rejection never reaches the listener, so only this error event is
            // posted and the method returns absent.
            EventBusUtils.postConnectError(e);
        }

        return Optional.fromNullable(result);
    }

    /**
     * Returns absent when there is no client, it is already disconnected, or the call throws; the
     * client object is kept, so a later connect still closes it.
     */
    public Optional<IMqttToken> disconnect() {
        // no client initialized
        if (client == null) {
            LogUtils.logInfo(TAG, "Aborting mqtt disconnection, no initialized mqtt client.");
            return Optional.absent();
        }

        // not connected
        if (!client.isConnected()) {
            LogUtils.logInfo(TAG, "Aborting mqtt disconnection, connection has been closed");
            return Optional.absent();
        }

        IMqttToken result = null;

        try {
            result = client.disconnect();
        } catch (MqttException e) {
            // something went wrong!
            LogUtils.logError(TAG, "Disconnection error", e);
            EventBusUtils.postDisconnectFailed();
        }

        return Optional.fromNullable(result);
    }

    /**
     * Sends one subscribe request for all given topics. A null or empty array returns absent
     * instead of throwing, so a reconnect with nothing recorded does no harm.
     */
    public Optional<IMqttToken> subscribe(final Subscription[] subscriptions) {

        if (client == null) {

            LogUtils.logError(TAG, "Subscribe failed, mqtt client is not initialized");

            throw new IllegalStateException("MQTT client not initialized");

        }

        if (subscriptions == null || subscriptions.length <= 0) {

            LogUtils.logInfo(TAG, "Subscribe failed, subscriptions is empty, aborting");
            return Optional.absent();
        }

        // set topics
        final String[] topicNames = new String[subscriptions.length];
        // Index i of topicNames and topicQos describes subscriptions[i], as Paho's multi-topic
        // subscribe expects; two subscriptions at QoS 1 and 0 give topicQos {1, 0}.
        final int[] topicQos = new int[subscriptions.length];

        for (int i = 0; i < subscriptions.length; i++) {
            Subscription subscription = subscriptions[i];
            topicNames[i] = subscription.getTopic().topicName();
            topicQos[i] = subscription.getQos().value;
        }

        // subscribe to topics
        IMqttToken result = null;
        try {
            // Recording happens only in onSuccess, so topics whose request fails are not restored
            // on reconnect; a failure is just logged with the token's topics.
            result = client.subscribe(topicNames, topicQos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {

                    // record subscriptions
                    addSubscriptions(subscriptions);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtils.logError(TAG, "Fail to subscribe topics:: " + Arrays.toString(asyncActionToken.getTopics()), exception);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are only logged; result stays null and
            // the caller gets absent.
            LogUtils.logError(TAG, "Subscribe topics error: " + e.toString(), e);
        }

        // subscribed topics
        return Optional.fromNullable(result);
    }

    /**
     * Unlike subscribe, a null or empty array throws IllegalArgumentException here.
     */
    public Optional<IMqttToken> unsubscribe(final Subscription[] subscriptions) {

        if (client == null) {

            LogUtils.logError(TAG, "Unsubscribe failed, mqtt client is not initialized");

            throw new IllegalStateException("MQTT client not initialized");
        }

        if (subscriptions == null || subscriptions.length <= 0) {

            LogUtils.logError(TAG, "Unsubscribe failed, subscriptions is empty.");

            throw new IllegalArgumentException("MQTT subscriptions is empty");
        }

        // Topics leave the record before the request is sent, so even if the unsubscribe fails
        // they are not re-subscribed after a reconnect.
        removeSubscriptions(subscriptions);

        // set topics
        final String[] topicNames = new String[subscriptions.length];

        for (int i = 0; i < subscriptions.length; i++) {
            Subscription subscription = subscriptions[i];
            topicNames[i] = subscription.getTopic().topicName();
        }

        // unsubscribe to topics
        IMqttToken result = null;
        try {
            // Success needs no handling because the record was already updated; failure is only
            // logged.
            result = client.unsubscribe(topicNames, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtils.logError(TAG, "Fail to unsubscribe topics", exception);
                }
            });
        } catch (MqttException e) {
            LogUtils.logError(TAG, "Unsubscribe topics error: " + e, e);
        }

        // unsubscribed topics
        return Optional.fromNullable(result);
    }

    /**
     * The outcome reaches listeners as a publish-result event with SUCCESS or FAIL for this
     * publication; the returned delivery token is absent if the client threw.
     */
    public Optional<IMqttToken> publish(final Publication publication) {

        if (client == null) {
            LogUtils.logError(TAG, "publish failed, mqtt client is not initialized");
            throw new IllegalStateException("MQTT client not initialized");
        }


        if (publication == null) {
            LogUtils.logError(TAG, "publish failed, publication is empty");
            throw new IllegalArgumentException("MQTT publication is empty");
        }

        IMqttDeliveryToken result = null;

        try {
            /**
             * 发布消息
             */
            result = client.publish(
                    publication.getTopic().topicName(),
                    publication.getMessage(),
                    null,
                    new IMqttActionListener() {
                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            EventBusUtils.postPublishResult(publication, BaseOpEvent.Result.FAIL);
                        }

                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            EventBusUtils.postPublishResult(publication, BaseOpEvent.Result.SUCCESS);
                        }
                    });
        } catch (MqttException e) {
            // A synchronous failure posts no publish-result event, only a log entry.
            LogUtils.logError(TAG, "Publish message error: " + e.toString(), e);
        }

        return Optional.fromNullable(result);
    }

    private void addSubscriptions(Subscription[] subscriptions) {
        this.subscriptions.addAll(Arrays.asList(subscriptions));
    }

    private void removeSubscriptions(Subscription[] subscriptions) {
        this.subscriptions.removeAll(Arrays.asList(subscriptions));
    }

    /**
     * Returns a copy, so changing the array leaves the recorded set untouched; an empty set gives
     * a zero-length array.
     */
    public Subscription[] getSubscriptions() {
        return subscriptions.toArray(new Subscription[]{});
    }

    /**
     * Receives connection and message events for the client built in connect, and holds the
     * manager so it can re-subscribe on reconnect.
     */
    private static class InternalMqttCallImpl implements MqttCallbackExtended {

        private static final String TAG = InternalMqttCallImpl.class.getName();

        private final MqttManager manager;

        private final List<Predicate<String>> filters;

        InternalMqttCallImpl(MqttManager manager, List<Predicate<String>> filters) {
            this.manager = manager;
            this.filters = filters;
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // Each arrived message goes, with this connection's filters, to the processor obtained
            // from MessageProcessorManager.
            MessageProcessorManager
                    .getInstance(filters)
                    .processMessage(topic, message);
        }

        @Override
        public void connectionLost(Throwable cause) {
            // A non-null cause is posted as corrupted state, a null one as a plain disconnected
            // state.
            if (cause != null) {
                LogUtils.logInfo(TAG, "Connection lost " + cause.toString());
                EventBusUtils.postCorruptedState(cause);
            } else {
                LogUtils.logInfo(TAG, "Connection lost -- disconnected ");
                EventBusUtils.postDisconnectedState();
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            LogUtils.logInfo(TAG, "Connection delivery ");
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // Only automatic reconnects restore the recorded subscriptions here; a first or manual
            // connect subscribes nothing.
            if (reconnect) {
                LogUtils.logWarn(TAG, "Re-connected to server: " + serverURI);
                // restore the recorded subscriptions after a reconnect
                manager.subscribe(manager.getSubscriptions());
            } else {
                LogUtils.logWarn(TAG, "Connected to server: " + serverURI);
            }

            // Both events carry the reconnect flag so listeners can tell a restored connection
            // from a new one.
            EventBusUtils.postConnectSuccess(reconnect);
            EventBusUtils.postConnectedState(reconnect);
        }

    }

}
