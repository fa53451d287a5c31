/*
 * Declares two Retrofit POST endpoints that report user task actions: sharing and opening
 * notifications. Each takes a raw BaseParam body and returns an untyped BaseResponse as LiveData.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.response.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserTaskService {
    @POST("/task/share")
    LiveData<BaseResponse> taskShare(@Body BaseParam param);

    @POST("/task/open/notify")
    LiveData<BaseResponse> taskOpenNotify(@Body BaseParam param);
}
