package com.tt.tomato.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tt.tomato.MainApplication;

import java.util.Map;

/**
 * Keeps the install attribution (AppsFlyer conversion data) as JSON.
 */
public class AttributionRepo {

    private static final String ATTRIBUTION = "attribution";
    private static final String CONVERSION_DATA = "conversion_data";

    private final SharedPreferences mPreferences;

    public AttributionRepo() {
        mPreferences = MainApplication.getInstance().getSharedPreferences(ATTRIBUTION, Context.MODE_PRIVATE);
    }

    public void save(Map<String, Object> conversionData) {
        mPreferences.edit().putString(CONVERSION_DATA, new Gson().toJson(conversionData)).apply();
    }
}
