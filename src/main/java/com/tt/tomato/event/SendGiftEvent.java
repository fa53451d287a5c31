/*
 * Carries a gift code, a Gift object and a show-animation flag; the code can only come from the
 * constructor, while the gift and flag are set afterwards.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.model.Gift;

public class SendGiftEvent {
    private boolean showAnimation;
    private String giftCode;
    private Gift gift;

    /**
     * Leaves giftCode null, and no setter can fill it later.
     */
    public SendGiftEvent() {

    }

    public String getGiftCode() {
        return giftCode;
    }

    public Gift getGift() {
        return gift;
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    public boolean isShowAnimation() {
        return showAnimation;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public SendGiftEvent(String giftCode) {
        this.giftCode = giftCode;
    }
}
