/*
 * Carries one Anchor, set at construction and returned by getAnchor.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.model.Anchor;

public class RefreshAnchorEvent {

    private Anchor anchor;

    public RefreshAnchorEvent(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }
}
