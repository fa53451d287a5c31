/*
 * Pairs an array of gift ids with a Gift; both are final, but the array is stored and returned as
 * the same reference.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.model.Gift;

public class ShowQuicklySendEvent {


    private final long[] giftIds;
    private final Gift gift;

    public ShowQuicklySendEvent(long[] giftIds, Gift gift) {
        this.giftIds = giftIds;
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }

    public long[] getGiftIds() {
        return giftIds;
    }
}
