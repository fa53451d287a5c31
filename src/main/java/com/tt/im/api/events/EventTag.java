/*
 * Declares a final class whose only constructor is private, so no other class can create an
 * instance.
 */
package com.tt.im.api.events;

public final class EventTag {
    private EventTag() {}
}
