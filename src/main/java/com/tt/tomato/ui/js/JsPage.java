/*
 * Gson target for routing JSON. activity is the class name to open and params holds the string
 * extras; each is null when absent from the JSON.
 */
package com.tt.tomato.ui.js;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class JsPage {

    @SerializedName("activity")
    private String activity;
    @SerializedName("params")
    private Map<String, String> params;

    public String getActivity() {
        return activity;
    }

    public Map<String, String> getParams() {
        return params;
    }

}
