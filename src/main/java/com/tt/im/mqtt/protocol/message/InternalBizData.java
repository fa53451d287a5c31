/*
 * Declares an empty generic class with type parameter E and no members.
 */
package com.tt.im.mqtt.protocol.message;

public class InternalBizData <E> {
}
