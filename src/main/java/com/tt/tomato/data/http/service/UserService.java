/*
 * Declares the Retrofit endpoints for user profile, benefits, account, level, live-time and
 * live-income records, withdrawals, live statistics and exchanges. Every method is a POST whose
 * JSON body is a BaseParam wrapper. The wrapper is typed with a specific param class where an
 * endpoint needs extra fields, and left raw where only the common fields are sent. Results come
 * back wrapped in BaseResponse, mostly as LiveData. The LiveData methods need a LiveData call
 * adapter on the Retrofit instance that builds this interface.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.ExchangeParam;
import com.tt.tomato.data.http.param.LiveDataParam;
import com.tt.tomato.data.http.param.LiveTimeIncomeParam;
import com.tt.tomato.data.http.param.ModifyUserInfoParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.param.UserInfoParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Account;
import com.tt.tomato.data.model.Benefits;
import com.tt.tomato.data.model.ExchangeRecord;
import com.tt.tomato.data.model.Level;
import com.tt.tomato.data.model.LiveDataBean;
import com.tt.tomato.data.model.LiveIncome;
import com.tt.tomato.data.model.LiveTime;
import com.tt.tomato.data.model.SimpleUserInfo;
import com.tt.tomato.data.model.UserInfo;
import com.tt.tomato.data.model.Withdrawal;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {

    @POST("/user/get/in/chat")
    LiveData<BaseResponse<SimpleUserInfo>> fetchSimpleUserInfo(@Body BaseParam<UserInfoParam> userInfoParamBaseParam);

    /**
     * Same endpoint and body as callUserInfo; this variant is meant to be observed as LiveData.
     */
    @POST("/user/get")
    LiveData<BaseResponse<UserInfo>> fetchUserInfo(@Body BaseParam<UserInfoParam> userInfoParamBaseParam);

    /**
     * Returns a Retrofit Call instead of LiveData, so callers can run the /user/get request with
     * execute or enqueue outside a lifecycle observer.
     */
    @POST("/user/get")
    Call<BaseResponse<UserInfo>> callUserInfo(@Body BaseParam<UserInfoParam> userInfoParamBaseParam);

    @POST("/user/set")
    LiveData<BaseResponse<UserInfo>> modifyUserInfo(@Body BaseParam<ModifyUserInfoParam> userInfoParamBaseParam);

    @POST("/user/benefit")
    LiveData<BaseResponse<Benefits>> fetchBenefit(@Body BaseParam baseParam);

    @POST("/user/account")
    LiveData<BaseResponse<Account>> fetchUserAccount(@Body BaseParam baseParam);

    @POST("/user/level")
    LiveData<BaseResponse<Level>> fetchLevel(@Body BaseParam baseParam);

    @POST("/user/live/time")
    LiveData<BaseResponse<LiveTime>> fetchLiveTimeRecord(@Body BaseParam<LiveTimeIncomeParam> param);

    @POST("/user/live/income")
    LiveData<BaseResponse<LiveIncome>> fetchLiveIncomeRecord(@Body BaseParam<LiveTimeIncomeParam> param);

    @POST("/withdrawal/get/page")
    LiveData<BaseResponse<Withdrawal>> fetchWithdrawal(@Body BaseParam param);

    @POST("/user/live/stat")
    LiveData<BaseResponse<LiveDataBean>> fetchLiveData(@Body BaseParam<LiveDataParam> param);

    /**
     * Typed as a raw BaseResponse, so callers read only the common response fields and get no
     * typed data.
     */
    @POST("/user/exchange")
    LiveData<BaseResponse> fetchExchange(@Body BaseParam<ExchangeParam> param);

    /**
     * Paged through PageParam; the records arrive as a plain list inside the response.
     */
    @POST("/user/exchange/record")
    LiveData<BaseResponse<List<ExchangeRecord>>> fetchExchangeRecord(@Body BaseParam<PageParam> param);
}
