/*
 * Generic envelope for a server reply, holding a ResponseCode, plain and i18n messages and a typed
 * data payload; it is filled by Gson or built locally through create or error.
 */
package com.tt.tomato.data.http.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    @SerializedName("code")
    private ResponseCode code;

    @SerializedName("messageI18n")
    private String messageI18n;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    /**
     * Private, so instances come only from the factories or from Gson, which can call a private
     * no-argument constructor.
     */
    private BaseResponse() {
    }

    public static <T> BaseResponse<T> create() {
        return new BaseResponse<>();
    }

    /**
     * Builds a reply carrying only a code, so error(ResponseCode.F_NET_ERROR) gives isOk() false
     * and getData() null.
     */
    public static <T> BaseResponse<T> error(ResponseCode code) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setCode(code);
        return response;
    }

    public void setCode(ResponseCode code) {
        this.code = code;
    }

    public String getMessageI18n() {
        return messageI18n;
    }

    /**
     * Also false when code is null, as with create() before setCode is called.
     */
    public boolean isOk() {
        return code == ResponseCode.S_OK;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseCode getResponseCode() {
        return code;
    }

    // The same code under the names its callers use.
    public ResponseCode getCode() {
        return getResponseCode();
    }

    public ResponseCode getResultCode() {
        return getResponseCode();
    }
}
