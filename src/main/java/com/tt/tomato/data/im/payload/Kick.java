/*
 * Gson-mapped payload holding one client id, read from the "clientId" key.
 */
package com.tt.tomato.data.im.payload;

import com.google.gson.annotations.SerializedName;

public class Kick {

    @SerializedName("clientId")
    private String mClientId;

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }
}
