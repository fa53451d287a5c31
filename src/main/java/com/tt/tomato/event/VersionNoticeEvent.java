/*
 * Stores one final forceUpdate flag, taken from the constructor's isLastLibrary argument.
 */
package com.tt.tomato.event;

public class VersionNoticeEvent {

    private final boolean forceUpdate;

    public VersionNoticeEvent(boolean isLastLibrary) {
        this.forceUpdate = isLastLibrary;
    }
}
