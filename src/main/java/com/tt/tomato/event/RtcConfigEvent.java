/*
 * Bundles an enabled flag with a primary and a fallback RtcConfig. All three are set together in
 * the constructor and read through separate getters.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.model.RtcConfig;

public class RtcConfigEvent {

    private boolean enabled;

    private RtcConfig primaryConfig;

    private RtcConfig fallbackConfig;

    /**
     * Neither config is checked here, so each getter returns whatever the caller passed, including
     * null.
     */
    public RtcConfigEvent(boolean enabled, RtcConfig primaryConfig, RtcConfig fallbackConfig) {
        this.enabled = enabled;
        this.primaryConfig = primaryConfig;
        this.fallbackConfig = fallbackConfig;
    }

    public RtcConfig getFallbackConfig() {
        return fallbackConfig;
    }

    public RtcConfig getPrimaryConfig() {
        return primaryConfig;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
