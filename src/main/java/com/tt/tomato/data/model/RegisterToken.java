package com.tt.tomato.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The token that a new account's registration request carries. The sign-up screens keep the
 * current one in sToken until the profile is filled in.
 */
public class RegisterToken {

    public static String sToken;

    @SerializedName("registerToken")
    private String mRegisterToken;

    public String getRegisterToken() {
        return mRegisterToken;
    }
}
