package com.tt.tomato.data.repository;

import android.text.TextUtils;

import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Country;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Countries for sign-in and the country lists, read from res/raw/countries.txt (one
 * "ISO id,area code,name" a line, sorted by name).
 */
public class CountryRepo {

    private static final String DEFAULT_COUNTRY_ID = "US";

    /**
     * Every country of the file, in the file's order.
     */
    public List<Country> getCountries() {
        List<Country> countries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                MainApplication.getInstance().getResources().openRawResource(R.raw.countries),
                StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",", 3);
                if (parts.length == 3) {
                    countries.add(new Country(parts[0], parts[1], parts[2], R.drawable.bg_placeholder_rect_corner));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return countries;
    }

    /**
     * The countries phone sign-in offers: all of them.
     */
    public List<Country> getLoginCountries() {
        return getCountries();
    }

    /**
     * The sign-in country with this ISO id (as the IP lookup gives it), or null.
     */
    public Country getLoginCountry(String id) {
        for (Country country : getLoginCountries()) {
            if (country.getId().equalsIgnoreCase(id)) {
                return country;
            }
        }
        return null;
    }

    /**
     * The device locale's country, or the United States when the locale names none of the list.
     */
    public Country getDefaultCountry() {
        String id = Locale.getDefault().getCountry();
        Country country = TextUtils.isEmpty(id) ? null : getLoginCountry(id);
        return country != null ? country : getLoginCountry(DEFAULT_COUNTRY_ID);
    }

    /**
     * The first position of each initial letter of the names, for the side index.
     */
    public Map<String, Integer> getSectionIndexs(List<Country> countries) {
        Map<String, Integer> indexes = new LinkedHashMap<>();
        for (int i = 0; i < countries.size(); i++) {
            String letter = countries.get(i).getFullName().substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (!indexes.containsKey(letter)) {
                indexes.put(letter, i);
            }
        }
        return indexes;
    }
}
