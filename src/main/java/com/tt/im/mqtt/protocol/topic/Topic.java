/*
 * Interface whose implementers supply a topic name as a string.
 */
package com.tt.im.mqtt.protocol.topic;

public interface Topic {
	String topicName();
}
