/*
 * Holds global static flags for the open chat room and notification.
 */
package com.tt.tomato.ui.msg;

public class InChatRoom {
    public static boolean inChatRoom = false;
    public static long currentChatRoomId = 0;
    public static boolean chatRoomNotified=false;
}
