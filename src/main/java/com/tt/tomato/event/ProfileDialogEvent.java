/*
 * Carries one user ID; the constructor unboxes its Long argument, so a null argument throws
 * NullPointerException.
 */
package com.tt.tomato.event;

public class ProfileDialogEvent {

    private long userId;

    public ProfileDialogEvent(Long id) {
        this.userId = id;
    }

    public long getUserId() {
        return userId;
    }
}
