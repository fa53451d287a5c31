/*
 * Declares Retrofit POST endpoints under /live/pk for inviting to a PK match, answering or
 * cancelling the invitation, and reading its state. It also lists records and idle opponents, and
 * configures, quits or gives up a match. invite, fetchPk and accept each decode a PkData reply,
 * while the other calls return only the envelope or a list. touch is the only method returning a
 * Call, so it can be run and cancelled without an observer; all others need the LiveData call
 * adapter.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.CancelInvitationParam;
import com.tt.tomato.data.http.param.LivePageParam;
import com.tt.tomato.data.http.param.LiveParam;
import com.tt.tomato.data.http.param.LiveTargetUserParam;
import com.tt.tomato.data.http.param.PkConfigParam;
import com.tt.tomato.data.http.param.PkPageParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.PkGrade;
import com.tt.tomato.data.model.PkRecord;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PkService {
    @POST("/live/pk/invite")
    LiveData<BaseResponse<PkData>> invite(@Body BaseParam<LiveTargetUserParam> param);

    @POST("/live/pk/invite/cancel")
    LiveData<BaseResponse> cancel(@Body BaseParam<CancelInvitationParam> param);

    @POST("/live/pk/get")
    LiveData<BaseResponse<PkData>> fetchPk(@Body BaseParam<LiveTargetUserParam> param);

    @POST("/live/pk/again/invite")
    LiveData<BaseResponse> inviteAgain(@Body BaseParam<LiveParam> param);

    @POST("/live/pk/invite/accept")
    LiveData<BaseResponse<PkData>> accept(@Body BaseParam<LiveTargetUserParam> param);

    @POST("/live/pk/invite/reject")
    LiveData<BaseResponse> reject(@Body BaseParam<LiveTargetUserParam> param);

    @POST("/live/pk/list/record")
    LiveData<BaseResponse<List<PkRecord>>> fetchPkRecords(@Body BaseParam<LivePageParam> param);

    /**
     * fetchPkGrades and searchPkGrades decode the same PkGrade list; the search form takes a
     * PkPageParam instead of a LivePageParam.
     */
    @POST("/live/pk/list/idle")
    LiveData<BaseResponse<List<PkGrade>>> fetchPkGrades(@Body BaseParam<LivePageParam> param);

    @POST("/live/pk/search/idle")
    LiveData<BaseResponse<List<PkGrade>>> searchPkGrades(@Body BaseParam<PkPageParam> param);

    @POST("/live/pk/config")
    LiveData<BaseResponse> configPk(@Body BaseParam<PkConfigParam> param);

    @POST("/live/pk/touch")
    Call<BaseResponse> touch(@Body BaseParam<LiveParam> param);

    @POST("/live/pk/quit")
    LiveData<BaseResponse> quit(@Body BaseParam<LiveParam> param);

    @POST("/live/pk/giveup")
    LiveData<BaseResponse> giveup(@Body BaseParam<LiveParam> param);
}
