/*
 * Retrofit endpoints for the co-host flow in a live room: heartbeats from the app, the guest and
 * the host, the guest list, and the apply, accept, reject, cancel and hang-up steps. Each is a
 * POST of a BaseParam body, and most steps answer with the updated GuestList. Several paths are
 * declared twice, once returning LiveData for observers and once returning Call for code that runs
 * the request itself.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.GuestLiveJoinParam;
import com.tt.tomato.data.http.param.HostHelloParam;
import com.tt.tomato.data.http.param.LiveParam;
import com.tt.tomato.data.http.param.LiveTargetUserParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.GuestList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths start with a slash, so Retrofit resolves them against the host of the base URL and drops
 * any path the base URL has. guestHello posts to "/live/guest/helo", while hostHello posts to the
 * different "/live/guest/ehlo".
 */
public interface GuestLiveService {

    /**
     * app端心跳
     */
    @POST("/live/guest/touch")
    Call<BaseResponse> touch(@Body BaseParam<LiveParam> param);

    /**
     * 获取直播间连麦列表
     */
    @POST("/live/guest/list")
    LiveData<BaseResponse<GuestList>> fetchGuests(@Body BaseParam<LiveParam> param);

    /**
     * 连麦者心跳
     */
    @POST("/live/guest/helo")
    LiveData<BaseResponse> guestHello(@Body BaseParam<LiveParam> param);

    /**
     * 连麦者心跳
     */
    @POST("/live/guest/helo")
    Call<BaseResponse> callGuestHello(@Body BaseParam<LiveParam> param);

    /**
     * 主播心跳
     */
    @POST("/live/guest/ehlo")
    LiveData<BaseResponse> hostHello(@Body BaseParam<HostHelloParam> param);

    /**
     * 观众申请连麦
     */
    @POST("/live/guest/join")
    LiveData<BaseResponse<GuestList>> join(@Body BaseParam<GuestLiveJoinParam> param);

    /**
     * 主播接受连麦申请
     */
    @POST("/live/guest/join/accept")
    LiveData<BaseResponse<GuestList>> accept(@Body BaseParam<LiveTargetUserParam> param);

    /**
     * 主播拒绝连麦申请
     */
    @POST("/live/guest/join/reject")
    LiveData<BaseResponse<GuestList>> reject(@Body BaseParam<LiveTargetUserParam> param);

    /**
     * 连麦者取消连麦申请
     */
    @POST("/live/guest/join/cancel")
    LiveData<BaseResponse<GuestList>> cancel(@Body BaseParam<LiveParam> param);

    /**
     * 连麦者取消连麦申请
     */
    @POST("/live/guest/join/cancel")
    Call<BaseResponse<GuestList>> cancelSilently(@Body BaseParam<LiveParam> param);

    /**
     * 主播挂断连麦
     */
    @POST("/live/guest/hangup/by/host")
    LiveData<BaseResponse<GuestList>> hostHangup(@Body BaseParam<LiveTargetUserParam> param);

    /**
     * LiveData form of the guest hang-up. It sends the same request as guestHangupSilently and
     * callGuestHangup.
     */
    @POST("/live/guest/hangup")
    LiveData<BaseResponse<GuestList>> guestHangup(@Body BaseParam<LiveParam> param);

    /**
     * Same path, body and return type as callGuestHangup, so the two differ only by name.
     */
    @POST("/live/guest/hangup")
    Call<BaseResponse<GuestList>> guestHangupSilently(@Body BaseParam<LiveParam> param);

    /**
     * 主动挂断连麦
     */
    @POST("/live/guest/hangup")
    Call<BaseResponse<GuestList>> callGuestHangup(@Body BaseParam<LiveParam> param);

}
