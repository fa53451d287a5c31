/*
 * Registration body that combines profile data with login data and a register token. The profile
 * data are the avatar, sent as "head", plus gender, birthday and country. The login data are the
 * country code and password. All of it is set once in the constructor.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;
import com.tt.tomato.data.model.Gender;

public class RegisterParam {

    @SerializedName("head")
    private String mAvatar;
    @SerializedName("gender")
    private Gender mGender;
    @SerializedName("birthday")
    private long mBirthday;
    @SerializedName("countryCode")
    private String mCountryCode;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("pwd")
    private String mPwd;
    /**
     * Stored and sent exactly as passed; this class does not check that the token is present.
     */
    @SerializedName("registerToken")
    private String mRegisterToken;

    public RegisterParam(String avatar, Gender gender, long birthday, String countryCode, String country, String pwd, String registerToken) {
        mAvatar = avatar;
        mGender = gender;
        mBirthday = birthday;
        mCountryCode = countryCode;
        mCountry = country;
        mPwd = pwd;
        mRegisterToken = registerToken;
    }
}
