package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to an SMS code request; the code is filled in only where the server hands it back.
 */
public class SMSCode {

    @SerializedName("smsCode")
    private String mSMSCode;

    public String getSMSCode() {
        return mSMSCode;
    }
}
