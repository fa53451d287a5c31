/*
 * Has no fields; receivers recognise this event only by its type.
 */
package com.tt.tomato.event;

public class RefusePkInvitationEvent {
    public RefusePkInvitationEvent() {

    }
}
