/*
 * Records the outcome of a connect attempt as an event of type "op_connect_server". It carries a
 * reconnect flag fixed at construction and an MQTT exception that can be attached later.
 */
package com.tt.im.api.events.connection;

import com.google.common.base.Optional;
import com.tt.im.api.events.BaseOpEvent;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * The class tries to summarize the information needed to represent the result of the "connect" operation.
 */
public final class ConnectEvent extends BaseOpEvent {
    private MqttException exception;
    private final boolean reconnecting;

    public ConnectEvent(Result result, boolean reconnecting) {
        super("op_connect_server", result);
        this.reconnecting = reconnecting;
    }

    /**
     * Treats the attempt as a first connect, so reconnecting is false.
     */
    public ConnectEvent(Result result) {
        super("op_connect_server", result);
        this.reconnecting = false;
    }

    /**
     * The result is absent until setException is given a non-null exception.
     */
    public Optional<MqttException> getException() {
        return Optional.fromNullable(exception);
    }

    public void setException(MqttException exception) {
        this.exception = exception;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }
}
