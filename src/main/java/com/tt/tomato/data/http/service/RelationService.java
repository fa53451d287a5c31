/*
 * Declares Retrofit POST endpoints for following, blocking and disliking users, reading relation
 * counts, paging the follow, fan and block lists, and following a batch of recommended hosts. The
 * toggle actions share OnoffParam as their body. follow and callFollow post to the same path; the
 * Call form lets a caller run the request where no LiveData observer exists.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.ContactPageParam;
import com.tt.tomato.data.http.param.FollowNewRecommendHostParam;
import com.tt.tomato.data.http.param.OnoffParam;
import com.tt.tomato.data.http.param.PageParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LiveUser;
import com.tt.tomato.data.model.RelationCount;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RelationService {
    @POST("/relation/follow")
    LiveData<BaseResponse> follow(@Body BaseParam<OnoffParam> param);

    @POST("/relation/follow")
    Call<BaseResponse> callFollow(@Body BaseParam<OnoffParam> param);

    @POST("/relation/black")
    LiveData<BaseResponse> black(@Body BaseParam<OnoffParam> param);

    @POST("/relation/dislike")
    LiveData<BaseResponse> dislike(@Body BaseParam<OnoffParam> param);

    @POST("/relation/count")
    LiveData<BaseResponse<RelationCount>> count(@Body BaseParam param);

    @POST("/relation/list/follow")
    LiveData<BaseResponse<List<LiveUser>>> fetchFollows(@Body BaseParam<ContactPageParam> param);

    @POST("/relation/list/fans")
    LiveData<BaseResponse<List<LiveUser>>> fetchFans(@Body BaseParam<ContactPageParam> param);

    @POST("/relation/list/black")
    LiveData<BaseResponse<List<LiveUser>>> fetchBlacklist(@Body BaseParam<PageParam> param);

    /**
     * LiveData<BaseResponse<Object>> leaves the payload untyped, so the converter chooses its own
     * generic representation for any data in the reply.
     */
    @POST("/relation/follow/batch")
    LiveData<BaseResponse<Object>> followNewRecommendAnchors(@Body BaseParam<FollowNewRecommendHostParam> param);
}
