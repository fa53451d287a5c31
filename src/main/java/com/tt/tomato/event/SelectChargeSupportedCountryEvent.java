/*
 * Holds the ChargeSupportedCountry passed at construction and returns it through a single getter;
 * there is no setter, so the value stays fixed.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.model.ChargeSupportedCountry;

public class SelectChargeSupportedCountryEvent {

    private ChargeSupportedCountry chargeSupportedCountry;

    public SelectChargeSupportedCountryEvent(ChargeSupportedCountry chargeSupportedCountry) {
        this.chargeSupportedCountry = chargeSupportedCountry;
    }

    public ChargeSupportedCountry getChargeSupportedCountry() {
        return chargeSupportedCountry;
    }
}
