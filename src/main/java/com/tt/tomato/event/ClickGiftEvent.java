/*
 * Carries an optional Gift; the no-argument constructor leaves it null, so getGift callers must
 * handle null.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.model.Gift;

public class ClickGiftEvent {

    private Gift gift;

    public ClickGiftEvent() {
    }


    public Gift getGift() {
        return gift;
    }

    public ClickGiftEvent(Gift giftNode) {
        this.gift = giftNode;
    }
}
