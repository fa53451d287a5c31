/*
 * Pairs a price with a checked flag, which starts false.
 */
package com.tt.tomato.data.model;

public class TimeCharge {
    private boolean mChecked;
    /**
     * Boxed: the constructor always sets a value, but setPrice accepts null, so getPrice may
     * return null.
     */
    private Long mPrice;

    public TimeCharge(long price) {
        this.mPrice = price;
    }

    public boolean checked() {
        return mChecked;
    }

    public Long getPrice() {
        return mPrice;
    }

    public void setChecked(boolean mChecked) {
        this.mChecked = mChecked;
    }

    public void setPrice(Long mPrice) {
        this.mPrice = mPrice;
    }
}
