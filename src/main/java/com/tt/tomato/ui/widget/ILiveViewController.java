package com.tt.tomato.ui.widget;

/**
 * A view of the live room that holds room state and is cleared when the room changes.
 */
public interface ILiveViewController {
    void reset();
}
