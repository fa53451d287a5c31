/*
 * Two mutable static long fields, both zero until some caller assigns them.
 */
package com.tt.tomato.ui.live;

public class InLiveRoom {
    public static long roomIdHigh = 0;

    public static long anchorId = 0;
}
