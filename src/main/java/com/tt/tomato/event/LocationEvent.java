/*
 * An immutable wrapper around one LocationInfo, supplied at construction and returned by
 * getLocation.
 */
package com.tt.tomato.event;

import com.tt.tomato.service.lbs.LocationInfo;

public class LocationEvent {

    private final LocationInfo location;

    public LocationEvent(LocationInfo location) {
        this.location = location;
    }

    public LocationInfo getLocation() {
        return location;
    }
}
