/*
 * Gson target for onEvent's JSON; only eventType is read, and the whole object is reposted through
 * EventBus.
 */
package com.tt.tomato.ui.js;

import com.google.gson.annotations.SerializedName;

public class JsEvent {

    @SerializedName("eventType")
    private String eventType;

    public String getEventType() {
        return eventType;
    }

}
