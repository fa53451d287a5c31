/*
 * Three red packet text kinds; their ordinals follow declaration order.
 */
package com.tt.tomato.data.im.payload.action;

public enum RedPackPubType {

    TEXT_RED_PACKET_SEND,
    TEXT_RED_PACKET_RECV,
    TEXT_RED_PACKET_FINISH
}
