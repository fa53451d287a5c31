/*
 * Collects MQTT settings: credentials and client id are fixed by the constructor, and the rest
 * start with defaults. Three setters return the same instance so calls chain; the other fields can
 * only be read.
 */
package com.tt.im.api;

import com.tt.im.mqtt.QoS;
import com.tt.im.mqtt.protocol.topic.Topic;

import java.util.Arrays;

/**
 * The option class of the <code>MqttManager</code> module. It's used to encapsulate all the necessary sub-settings
 * into a consolidated class.
 */
public final class MqttOpts {
    private final String username;
    private final String password;
    private final String clientId;

    /**
     * Both timeouts default to 60 * 1000 = 60000 ms, which is one minute.
     */
    private long connectTimeoutMillis = 60 * 1000;
    private long requestTimeoutMillis = 60 * 1000;
    private QoS qos = QoS.EXACTLY_ONCE;
    private boolean cleanSession = true;
    private boolean autoReconnect = true;
    /**
     * Pings default to every 30 * 1000 = 30000 ms.
     */
    private long pingIntervalMillis = 30 * 1000;
    private Topic topic;
    private byte[] payload;

    public MqttOpts(String username, String password, String clientId) {
        this.username = username;
        this.password = password;
        this.clientId = clientId;
    }

    public long getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    /**
     * Takes seconds but stores milliseconds, so passing 5 makes getConnectTimeoutMillis return
     * 5000.
     */
    public MqttOpts setConnectTimeoutSeconds(long connectTimeoutSeconds) {
        this.connectTimeoutMillis = connectTimeoutSeconds * 1000;
        return this;
    }

    public long getRequestTimeoutMillis() {
        return requestTimeoutMillis;
    }

    /**
     * Unlike the connect timeout setter, this one takes milliseconds as given, with no scaling.
     */
    public MqttOpts setRequestTimeoutMillis(long requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
        return this;
    }

    public QoS getQos() {
        return qos;
    }

    public boolean isCleanSession() {
        return cleanSession;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public long getPingIntervalMillis() {
        return pingIntervalMillis;
    }

    public MqttOpts setPingIntervalMillis(long pingIntervalMillis) {
        this.pingIntervalMillis = pingIntervalMillis;
        return this;
    }

    public Topic getTopic() {
        return topic;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Returns a fresh copy on each call, so a caller's changes to the array never reach this
     * object.
     */
    public byte[] getPayload() {
        return Arrays.copyOf(payload, payload.length);
    }
}
