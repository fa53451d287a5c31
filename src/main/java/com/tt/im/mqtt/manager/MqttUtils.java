/*
 * An empty final class with no members.
 */
package com.tt.im.mqtt.manager;

public final class MqttUtils {

}
