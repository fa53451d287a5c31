/*
 * Room moderation endpoints under "/live/user": setting an admin, kicking, muting and fetching a
 * user's info, each a POST of a typed BaseParam.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.ForbidParam;
import com.tt.tomato.data.http.param.KickParam;
import com.tt.tomato.data.http.param.LiveUserInfoParam;
import com.tt.tomato.data.http.param.SetAdminParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LiveUserInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * All four methods return LiveData and none returns Call, so this interface needs a Retrofit
 * instance with a LiveData call adapter.
 */
public interface LiveUserService {

    /**
     * 设置场控
     */
    @POST("/live/user/setadmin")
    LiveData<BaseResponse> setAdmin(@Body BaseParam<SetAdminParam> param);

    /**
     * 踢人
     */
    @POST("/live/user/kick")
    LiveData<BaseResponse> kick(@Body BaseParam<KickParam> param);

    /**
     * 禁言
     */
    @POST("/live/user/forbid")
    LiveData<BaseResponse> forbid(@Body BaseParam<ForbidParam> param);

    /**
     * 获取用户信息
     */
    @POST("/live/user/get")
    LiveData<BaseResponse<LiveUserInfo>> fetchUserInfo(@Body BaseParam<LiveUserInfoParam> param);

}
