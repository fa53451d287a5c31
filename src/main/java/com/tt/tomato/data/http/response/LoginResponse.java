/*
 * Result of a login attempt, built through its constructors: it holds an int code and, depending
 * on the constructor, a message, a third-party register info or a checkin, with login data
 * attached later through setLoginData.
 */
package com.tt.tomato.data.http.response;

import com.tt.tomato.data.model.Checkin;
import com.tt.tomato.data.model.LoginData;
import com.tt.tomato.data.model.ThirdPartRegisterInfo;

public class LoginResponse {

    private int code;

    public int getCode() {
        return code;
    }

    private String message;

    public String getMessage() {
        return message;
    }

    private LoginData loginData;

    public LoginData getLoginData() {
        return loginData;
    }

    private ThirdPartRegisterInfo thirdPartRegisterInfo;

    public ThirdPartRegisterInfo getThirdPartRegisterInfo() {
        return thirdPartRegisterInfo;
    }

    private Checkin checkin;

    public LoginResponse(int code, Checkin checkin) {
        this.code = code;
        this.checkin = checkin;
    }

    /**
     * Leaves message, loginData, thirdPartRegisterInfo and checkin all null.
     */
    public LoginResponse(int code) {
        this.code = code;
    }

    public LoginResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public LoginResponse(int code, ThirdPartRegisterInfo thirdPartRegisterInfo, String message) {
        this.code = code;
        this.message = message;
        this.thirdPartRegisterInfo = thirdPartRegisterInfo;
    }

    /**
     * The only setter; loginData stays null until it is called, whichever constructor was used.
     */
    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }
}
