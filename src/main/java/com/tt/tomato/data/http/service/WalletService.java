/*
 * Declares the Retrofit endpoints for charging. They create a charge order, check first-charge
 * state, acknowledge a Google Play purchase, list charge records, and list charge methods overall,
 * per country, or the supported countries. Each is a POST with a BaseParam body and a BaseResponse
 * result.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.BillingPurchaseAckParam;
import com.tt.tomato.data.http.param.CountryCodeParam;
import com.tt.tomato.data.http.param.CreateChargeOrderParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.param.UserInfoParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.ChargeList;
import com.tt.tomato.data.model.ChargeOrderInfo;
import com.tt.tomato.data.model.ChargeRecord;
import com.tt.tomato.data.model.ChargeSupportedCountry;
import com.tt.tomato.data.model.FirstChargeState;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WalletService {

    @POST("/user/charge")
    LiveData<BaseResponse<ChargeOrderInfo>> createCharge(@Body BaseParam<CreateChargeOrderParam> param);

    @POST("/user/fcharge")
    LiveData<BaseResponse<FirstChargeState>> firstChargeState(@Body BaseParam<UserInfoParam> userInfoParamBaseParam);


    /**
     * Returns a Call rather than LiveData, so the acknowledgement can be executed or enqueued
     * directly without an observer.
     */
    @POST("/user/charge/googleiap/ack")
    Call<BaseResponse> ackBillingPurchase(@Body BaseParam<BillingPurchaseAckParam> param);

    /**
     * Paged through PageParam, with the records returned as a plain list.
     */
    @POST("/user/charge/record")
    LiveData<BaseResponse<List<ChargeRecord>>> listChargeRecords(@Body BaseParam<PageParam> param);

    @POST("/user/charge/list")
    LiveData<BaseResponse<ChargeList>> listChargeMethods(@Body BaseParam param);

    @POST("/user/charge/list/area")
    LiveData<BaseResponse<List<ChargeSupportedCountry>>> listSupportedCountry(@Body BaseParam param);

    /**
     * Country-scoped counterpart of listChargeMethods: the CountryCodeParam selects which
     * country's methods come back, while listSupportedCountry returns the countries on offer.
     */
    @POST("/user/charge/listByArea")
    LiveData<BaseResponse<ChargeList>> listChargeMethodsByCountry(@Body BaseParam<CountryCodeParam> param);

}
