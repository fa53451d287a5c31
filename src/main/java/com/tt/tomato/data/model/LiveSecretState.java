/*
 * Immutable state holding an on flag, a ticket type and an RTC config, all fixed by the
 * constructor and read through getters.
 */
package com.tt.tomato.data.model;

public class LiveSecretState {
    private final RtcConfig mRtcConfig;
    private final TicketType mTicketType;
    private final boolean mOn;

    public LiveSecretState(boolean on, TicketType ticketType, RtcConfig rtcConfig) {
        mOn = on;
        mTicketType = ticketType;
        mRtcConfig = rtcConfig;
    }

    public RtcConfig getRtcConfig() {
        return mRtcConfig;
    }

    public TicketType getTicketType() {
        return mTicketType;
    }

    public boolean on() {
        return mOn;
    }
}
