package com.tt.tomato.data.im.payload.live;

/**
 * Parses exactly like LiveChat; only the Java type differs.
 */
public class LiveAction extends LiveChat {

    // Just same as parent implement.

}
