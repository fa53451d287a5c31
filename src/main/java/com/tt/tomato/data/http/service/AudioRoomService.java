/*
 * Declares the Retrofit endpoints a voice room uses: opening and closing the room, entering and
 * leaving, taking and managing seats, invitations, moderation, notices and member lists.
 * Seat-changing calls such as sitdown, standup, handup, mute, lock and audio2video decode the
 * reply as a List<SeatFull>, which gives the caller the seat state after the change. Most calls
 * return LiveData, but on, gameOn, callStandup, touch and exit return a Call, which sends nothing
 * until execute() or enqueue() is called. Each body is a BaseParam whose type argument fixes the
 * payload class.
 */
package com.tt.tomato.data.http.service;

import androidx.lifecycle.LiveData;

import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.EntryLiveParam;
import com.tt.tomato.data.http.param.ForbidParam;
import com.tt.tomato.data.http.param.InviteParam;
import com.tt.tomato.data.http.param.KickParam;
import com.tt.tomato.data.http.param.LiveOffParam;
import com.tt.tomato.data.http.param.LivePageParam;
import com.tt.tomato.data.http.param.LiveParam;
import com.tt.tomato.data.http.param.LiveTargetUserParam;
import com.tt.tomato.data.http.param.LiveUserInfoParam;
import com.tt.tomato.data.http.param.PubScreenParam;
import com.tt.tomato.data.http.param.RoomJoinParam;
import com.tt.tomato.data.http.param.RoomNoticeParam;
import com.tt.tomato.data.http.param.RoomOnParam;
import com.tt.tomato.data.http.param.SeatHandupParam;
import com.tt.tomato.data.http.param.SeatLockParam;
import com.tt.tomato.data.http.param.SeatMuteParam;
import com.tt.tomato.data.http.param.SeatOpParam;
import com.tt.tomato.data.http.param.SeatVideoParam;
import com.tt.tomato.data.http.param.SetAdminParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.GameRoomEntry;
import com.tt.tomato.data.model.GuestList;
import com.tt.tomato.data.model.InviteItem;
import com.tt.tomato.data.model.LiveUserInfo;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.SeatFull;
import com.tt.tomato.data.model.SeatSelect;
import com.tt.tomato.data.model.UserRelation;
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Moderation and invitation calls such as invite, reject, roomKick, roomForbid, roomSetAdmin,
 * notice, and join with its accept, reject and cancel variants return a raw BaseResponse, so their
 * reply data is not mapped to any model type. The list calls take either a LivePageParam or a
 * RoomJoinParam.
 */
public interface AudioRoomService {
    /**
     * Opening the room returns a Call that decodes a RoomEntry, the same model entry() returns
     * when a user enters.
     */
    @POST("/voice/on")
    Call<BaseResponse<RoomEntry>> on(@Body BaseParam<RoomOnParam> param);

    /**
     * Closing takes a LiveOffParam, the same payload exit sends, and its reply is also decoded as
     * a RoomEntry.
     */
    @POST("/voice/off")
    LiveData<BaseResponse<RoomEntry>> off(@Body BaseParam<LiveOffParam> param);

    /**
     * sitdown and standup share SeatOpParam, and touch sends that same payload to its own route.
     */
    @POST("/voice/sitdown")
    LiveData<BaseResponse<List<SeatFull>>> sitdown(@Body BaseParam<SeatOpParam> param);

    @POST("/voice/standup")
    LiveData<BaseResponse<List<SeatFull>>> standup(@Body BaseParam<SeatOpParam> param);

    /**
     * Same route and payload as standup, but as a Call, so the caller controls when it is sent.
     * Running it synchronously with execute() must not happen on the Android main thread.
     */
    @POST("/voice/standup")
    Call<BaseResponse<List<SeatFull>>> callStandup(@Body BaseParam<SeatOpParam> param);

    /**
     * The body is BaseParam<Object>, so any payload passes. The reply is a GameRoomEntry rather
     * than the RoomEntry that on() returns.
     */
    @POST("/voice/on/ludo")
    Call<BaseResponse<GameRoomEntry>> gameOn(@Body BaseParam<Object> param);

    /**
     * handup and mute each have their own param type, but like the other seat calls they reply
     * with the full seat list.
     */
    @POST("/voice/handup")
    LiveData<BaseResponse<List<SeatFull>>> handup(@Body BaseParam<SeatHandupParam> param);

    @POST("/voice/mute")
    LiveData<BaseResponse<List<SeatFull>>> mute(@Body BaseParam<SeatMuteParam> param);

    // 闭麦锁麦
    @POST("/voice/shut")
    LiveData<BaseResponse<List<SeatFull>>> lock(@Body BaseParam<SeatLockParam> param);

    // 邀请上麦
    @POST("/voice/invite")
    LiveData<BaseResponse> invite(@Body BaseParam<InviteParam> param);

    // 拒绝上麦
    @POST("/voice/invite/reject")
    LiveData<BaseResponse> reject(@Body BaseParam<InviteParam> param);

    // 点赞
    @POST("/voice/touch")
    Call<BaseResponse> touch(@Body BaseParam<SeatOpParam> param);

    // 公屏
    @POST("/room/screen")
    LiveData<BaseResponse> screen(@Body BaseParam<PubScreenParam> param);

    // 正在视频连线的嘉宾
    @POST("/voice/member")
    LiveData<BaseResponse<List<SeatFull>>> fetchConnectedGuests(@Body BaseParam<LivePageParam> param);

    // 等待视频连线的嘉宾
    @POST("/room/xx")
    LiveData<BaseResponse<List<SeatFull>>> fetchWaitingGuests(@Body BaseParam<LivePageParam> param);

    // 申请视频连线
    @POST("/room/xx")
    LiveData<BaseResponse> apply(@Body BaseParam<LiveParam> param);

    // 取消申请视频连线
    @POST("/room/xx")
    LiveData<BaseResponse> cancelApplication(@Body BaseParam<LiveParam> param);

    // 房间邀请列表
    @POST("/voice/invitelist")
    LiveData<BaseResponse<List<InviteItem>>> fetchInviteList(@Body BaseParam<LivePageParam> param);

    // 房间用户信息
    @POST("/room/user/get")
    LiveData<BaseResponse<LiveUserInfo>> fetchRoomUserInfo(@Body BaseParam<LiveUserInfoParam> param);

    // 踢人
    @POST("/room/user/kick")
    LiveData<BaseResponse> roomKick(@Body BaseParam<KickParam> param);

    // 禁麦
    @POST("/room/user/forbid")
    LiveData<BaseResponse> roomForbid(@Body BaseParam<ForbidParam> param);

    // 设置和取消管理员
    @POST("/room/user/setadmin")
    LiveData<BaseResponse> roomSetAdmin(@Body BaseParam<SetAdminParam> param);

    // 直播房间公告设置
    @POST("/room/notice")
    LiveData<BaseResponse> notice(@Body BaseParam<RoomNoticeParam> param);

    // 房间观众列表
    @POST("/voice/audiences")
    LiveData<BaseResponse<List<UserRelation>>> fetchRoomAudiences(@Body BaseParam<LivePageParam> param);

    // 房间房管列表
    @POST("/voice/administers")
    LiveData<BaseResponse<List<UserRelation>>> fetchRoomAdmins(@Body BaseParam<LivePageParam> param);

    // 开麦申请列表
    @POST("/voice/guest/list")
    LiveData<BaseResponse<GuestList>> joinList(@Body BaseParam<RoomJoinParam> param);

    // 说话位列表
    @POST("/room/guest/seatInfo")
    LiveData<BaseResponse<List<SeatSelect>>> seatInfo(@Body BaseParam<RoomJoinParam> param);

    // 申请开麦
    @POST("/room/guest/join")
    LiveData<BaseResponse> join(@Body BaseParam<RoomJoinParam> param);

    // 接受开麦申请
    @POST("/room/guest/join/accept")
    LiveData<BaseResponse> joinAccept(@Body BaseParam<RoomJoinParam> param);

    // 拒绝开麦申请
    @POST("/room/guest/join/reject")
    LiveData<BaseResponse> joinReject(@Body BaseParam<RoomJoinParam> param);

    // 取消申请开麦
    @POST("/room/guest/join/cancel")
    LiveData<BaseResponse> joinCancel(@Body BaseParam<RoomJoinParam> param);

    // 麦位切换视频
    @POST("/room/video")
    LiveData<BaseResponse<List<SeatFull>>> audio2video(@Body BaseParam<SeatVideoParam> param);

    /**
     * 房主同意加入ludo队列
     */
    @POST("/event/game/ludo/modeConfirm")
    LiveData<BaseResponse> ludoModeConfirm(@Body BaseParam<LudoChessConfigEntity> param);

    /**
     * 同意开麦申请
     */
    @POST("/room/xx")
    LiveData<BaseResponse> acceptApplication(@Body BaseParam<LiveTargetUserParam> param);

    /**
     * 进入房间
     */
    @POST("/voice/entry")
    LiveData<BaseResponse<RoomEntry>> entry(@Body BaseParam<EntryLiveParam> param);

    /**
     * 退出房间
     */
    @POST("/voice/exit")
    Call<BaseResponse> exit(@Body BaseParam<LiveOffParam> param);
}
