/*
 * Mutable event object carrying one country string, set in the constructor and replaceable through
 * setCountry.
 */
package com.tt.tomato.data.model;

public class RankCountryChangedEvent {
    private String mCountry;

    public RankCountryChangedEvent(String country) {
        this.mCountry = country;
    }

    public String getCountry() {
        return this.mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }
}
