/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.tt.im.mqtt.protocol.message;

public final class LastWillMessage  {
}
