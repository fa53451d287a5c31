/*
 * Request body with one type string, which Gson serializes under "ptype".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class PropsDetailParam {

    @SerializedName("ptype")
    private String mType;

    public PropsDetailParam(String type) {
        mType = type;
    }
}
