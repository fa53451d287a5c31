/*
 * Static helpers that wrap connection, publish, subscribe and traced-message outcomes in event
 * objects and post each one on the default greenrobot EventBus. Every call builds a new event.
 * Connection state goes out as ConnStateEvent. Operation results go out as ConnectEvent,
 * DisconnectEvent or the MQTT topic events, each with a BaseOpEvent.Result.
 */
package com.tt.im.util;

import com.tt.im.api.events.BaseOpEvent;
import com.tt.im.api.events.biz.TraceableInstantMessage;
import com.tt.im.api.events.connection.ConnStateEvent;
import com.tt.im.api.events.connection.ConnectEvent;
import com.tt.im.api.events.connection.DisconnectEvent;
import com.tt.im.api.events.mqtt.PublishMessageEvent;
import com.tt.im.api.events.mqtt.SubscribeTopicEvent;
import com.tt.im.api.events.mqtt.UnsubscribeTopicEvent;
import com.tt.im.mqtt.Publication;
import com.tt.im.mqtt.Subscription;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;

public final class EventBusUtils {

	private EventBusUtils() {}
    /**
     * reconnecting is handed to the SUCCESS event so subscribers can tell an automatic reconnect
     * apart.
     */
    public static void postConnectSuccess(boolean reconnecting) {
        EventBus.getDefault().post(new ConnectEvent(BaseOpEvent.Result.SUCCESS, reconnecting));
    }

    public static void postConnectFailed() {
        EventBus.getDefault().post(new ConnectEvent(BaseOpEvent.Result.FAIL));
    }

    /**
     * The automatically argument is stored through setConnected on the CONNECTED state event
     * rather than passed to its constructor.
     */
    public static void postConnectedState(boolean automatically) {
        final ConnStateEvent e = new ConnStateEvent(ConnStateEvent.State.CONNECTED);
        e.setConnected(automatically);
        EventBus.getDefault().post(e);
    }

    public static void postDisconnectFailed() {
        EventBus.getDefault().post(new DisconnectEvent(BaseOpEvent.Result.FAIL));
    }

    public static void postDisconnectedState() {
        EventBus.getDefault().post(new ConnStateEvent(ConnStateEvent.State.DISCONNECTED));
    }

    /**
     * The throwable is attached to the CORRUPTED state event so subscribers can see what broke the
     * connection.
     */
    public static void postCorruptedState(Throwable throwable) {
        final ConnStateEvent e = new ConnStateEvent(ConnStateEvent.State.CORRUPTED);
        e.setError(throwable);
        EventBus.getDefault().post(e);
    }

    /**
     * p must be non-null; only its id, which publish returned to the sender, goes on the event.
     */
    public static void postPublishResult(Publication p, BaseOpEvent.Result result) {
        EventBus.getDefault().post(new PublishMessageEvent(p.getId(), result));
    }

	/**
	 * The subscriptions array and the result go on the event together, in the same way for
	 * subscribe here and unsubscribe below.
	 */
	public static void postSubscribeResult(Subscription[] subscriptions, BaseOpEvent.Result result) {
        EventBus.getDefault().post(new SubscribeTopicEvent(subscriptions, result));
	}

	public static void postUnsubscribeResult(Subscription[] subscriptions, BaseOpEvent.Result result) {
        EventBus.getDefault().post(new UnsubscribeTopicEvent(subscriptions, result));
	}

	/**
	 * Unlike postConnectFailed, this FAIL event carries the MqttException that caused it.
	 */
	public static void postConnectError(MqttException e) {
        ConnectEvent event = new ConnectEvent(BaseOpEvent.Result.FAIL);
        event.setException(e);
        EventBus.getDefault().post(event);
    }

    /**
     * A TraceableInstantMessage is built from traceId and content and posted on the bus.
     */
    public static void postTraceableMessage(String traceId, String content) {
        EventBus.getDefault().post(new TraceableInstantMessage(traceId, content));
    }
}
