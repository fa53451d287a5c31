/*
 * Gson request body for binding a phone: country code, number, password and SMS code.
 */
package com.tt.tomato.data.http.param;

import com.google.gson.annotations.SerializedName;

public class BindPhoneParam {
    /**
     * 国家代码
     */
    @SerializedName("contryCode")
    private String countryCode;

    /**
     * 手机号
     */
    @SerializedName("phoneNumber")
    private String phone;

    /**
     * 密码
     */
    @SerializedName("pwd")
    private String pwd;

    /**
     * 验证码
     */
    @SerializedName("smsCode")
    private String smsCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Leaves all four fields null. pwd and smsCode have no setters, so only the four-argument
     * constructor fills them.
     */
    public BindPhoneParam() {

    }

    public BindPhoneParam(String countryCode, String phone, String pwd, String smsCode) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.pwd = pwd;
        this.smsCode = smsCode;
    }

}
