/*
 * Sign-in and account endpoints. Under "/tour" are SMS-code, password, Facebook and Google login,
 * registration, sending and checking SMS codes, phone lookup, password reset, guest check-in and
 * phone binding. Account deletion and its cancellation sit under "/user/logout". Each is a POST of
 * a BaseParam body, and all but googleLoginCall return LiveData.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.BindPhoneParam;
import com.tt.tomato.data.http.param.CheckParam;
import com.tt.tomato.data.http.param.CheckRegisterParam;
import com.tt.tomato.data.http.param.CheckSMSParam;
import com.tt.tomato.data.http.param.FacebookLoginParam;
import com.tt.tomato.data.http.param.GoogleLoginParam;
import com.tt.tomato.data.http.param.PwdLoginParam;
import com.tt.tomato.data.http.param.RegisterParam;
import com.tt.tomato.data.http.param.SMSLoginParam;
import com.tt.tomato.data.http.param.SMSParam;
import com.tt.tomato.data.http.param.SetPwdParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.BoundPhone;
import com.tt.tomato.data.model.Checkin;
import com.tt.tomato.data.model.LoginData;
import com.tt.tomato.data.model.RegisterToken;
import com.tt.tomato.data.model.SMSCode;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * googleLogin and googleLoginCall post the same GoogleLoginParam to "/tour/login/googleplus" and
 * differ only in return style, so a change to that path must touch both. unRegister,
 * cancelUnRegister and bindPhoneCheck send a raw BaseParam with no typed payload. checkLogin sends
 * a CheckParam, the same type LiveService.uploadLocation sends.
 */
public interface LoginService {

    /**
     * 短信验证码登录
     */
    @POST("/tour/login/smscode")
    LiveData<BaseResponse<LoginData>> smsLogin(@Body BaseParam<SMSLoginParam> param);

    /**
     * 密码登录
     */
    @POST("/tour/login/pwd")
    LiveData<BaseResponse<LoginData>> pwdLogin(@Body BaseParam<PwdLoginParam> param);

    /**
     * facebook登录
     */
    @POST("/tour/login/facebook")
    LiveData<BaseResponse<LoginData>> facebookLogin(@Body BaseParam<FacebookLoginParam> param);

    /**
     * google登录
     */
    @POST("/tour/login/googleplus")
    LiveData<BaseResponse<LoginData>> googleLogin(@Body BaseParam<GoogleLoginParam> param);

    /**
     * google登录
     */
    @POST("/tour/login/googleplus")
    Call<BaseResponse<LoginData>> googleLoginCall(@Body BaseParam<GoogleLoginParam> param);

    /**
     * 注册
     */
    @POST("/tour/register")
    LiveData<BaseResponse<LoginData>> register(@Body BaseParam<RegisterParam> param);

    /**
     * 发送短信验证码
     */
    @POST("/tour/sms")
    LiveData<BaseResponse<SMSCode>> sms(@Body BaseParam<SMSParam> param);

    /**
     * 检查短信验证码
     */
    @POST("/tour/sms/check")
    LiveData<BaseResponse> checkSMS(@Body BaseParam<CheckSMSParam> param);

    /**
     * 检查手机号
     */
    @POST("/tour/phone")
    LiveData<BaseResponse<RegisterToken>> checkRegister(@Body BaseParam<CheckRegisterParam> param);

    /**
     * 注销账号
     */
    @POST("/user/logout")
    LiveData<BaseResponse> unRegister(@Body BaseParam param);

    /**
     * 取消注销
     */
    @POST("/user/logout/cancel")
    LiveData<BaseResponse> cancelUnRegister(@Body BaseParam param);

    /**
     * 重设定密码
     */
    @POST("/tour/reset/pwd")
    LiveData<BaseResponse> setPwd(@Body BaseParam<SetPwdParam> param);

    /**
     * 游客登录
     */
    @POST("/tour/check")
    LiveData<BaseResponse<Checkin>> checkLogin(@Body BaseParam<CheckParam> param);

    /**
     * 游客绑定手机号
     */
    @POST("/tour/bind/doit")
    LiveData<BaseResponse> bindPhone(@Body BaseParam<BindPhoneParam> param);

    /**
     * 检查游客绑定手机号
     */
    @POST("/tour/bind/check")
    LiveData<BaseResponse<BoundPhone>> bindPhoneCheck(@Body BaseParam param);

}
