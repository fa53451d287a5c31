/*
 * Declares Retrofit POST endpoints for tag lists and a user's labels. tag and getAnchorTag post to
 * the same /main/list/tag path and decode the same TagBean list; one returns LiveData and the
 * other a Call.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.TagBean;
import com.tt.tomato.data.model.UserTagEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TagService {

    @POST("/main/list/tag")
    LiveData<BaseResponse<List<TagBean>>> tag(@Body BaseParam param);

    @POST("/main/list/label")
    Call<BaseResponse<UserTagEntity>> getUserTag(@Body BaseParam param);

    @POST("/main/list/tag")
    Call<BaseResponse<List<TagBean>>> getAnchorTag(@Body BaseParam param);

}
