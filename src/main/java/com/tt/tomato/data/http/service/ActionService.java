/*
 * Declares a Retrofit endpoint that posts a BaseParam wrapping a LiveMoreParam to /navigation/list
 * and exposes the decoded LiveMore result as observable LiveData.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.LiveMoreParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LiveMore;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActionService {

    @POST("/navigation/list")
    LiveData<BaseResponse<LiveMore>> getLiveMoreList(@Body BaseParam<LiveMoreParam> param);
}
