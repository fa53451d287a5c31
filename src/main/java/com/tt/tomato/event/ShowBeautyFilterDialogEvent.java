/*
 * Wraps one visible flag, set only through the constructor.
 */
package com.tt.tomato.event;

public class ShowBeautyFilterDialogEvent {

    private boolean visible;

    public ShowBeautyFilterDialogEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
