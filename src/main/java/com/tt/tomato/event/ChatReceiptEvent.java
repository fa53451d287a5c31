/*
 * An immutable wrapper around one ChatReceipt, supplied to the constructor and returned unchanged
 * by getReceipt.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.im.payload.chat.ChatReceipt;

public class ChatReceiptEvent {

    private final ChatReceipt receipt;

    public ChatReceiptEvent(ChatReceipt receipt) {
        this.receipt = receipt;
    }

    public ChatReceipt getReceipt() {
        return receipt;
    }
}
