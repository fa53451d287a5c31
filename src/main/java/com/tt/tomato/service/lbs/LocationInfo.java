/*
 * Holds one location: coordinates plus optional place names. Lombok generates a getter and a
 * setter for every field.
 */
package com.tt.tomato.service.lbs;

import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class LocationInfo {

    // GSP位置信息
    private double latitude;
    private double longitude;

    // 基于GSP信息转化的地理信息
    private String countryCode;
    private String countryName;
    private String province;
    private String city;
    private String street;

    @Override
    public String toString() {
        // Locale.ENGLISH keeps a dot as the decimal separator. %f prints six decimals, so 1.5
        // becomes 1.500000, and unset names print as null.
        return String.format(Locale.ENGLISH,
            "{latitude:%f, longitude:%f, countryCode:%s, countryName:%s, province:%s, city:%s, street:%s}",
            latitude, longitude, countryCode, countryName, province, city, street);
    }

}
