/*
 * Generic class holding only one shared static Gson instance, created when the class loads.
 */
package com.tt.im.mqtt.protocol.message;

import com.google.gson.Gson;

public class Payload <E> {
    private static final Gson gson = new Gson();
}
