package com.tt.tomato.event;

/**
 * Posted when a gift tab was seen; category is that tab's title, whose red dot goes away.
 */
public class UpdateGiftTabRedDotEvent {

    private final String mCategory;

    public UpdateGiftTabRedDotEvent(String category) {
        mCategory = category;
    }

    public String getCategory() {
        return mCategory;
    }
}
