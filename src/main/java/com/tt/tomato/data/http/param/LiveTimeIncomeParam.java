/*
 * Request body with a single flag, set at construction and serialized under "monthly".
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class LiveTimeIncomeParam {

    @SerializedName("monthly")
    private boolean mMonthly;

    public LiveTimeIncomeParam(boolean monthly) {
        mMonthly = monthly;
    }
}
