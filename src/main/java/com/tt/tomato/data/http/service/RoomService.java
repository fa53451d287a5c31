/*
 * Declares Retrofit POST endpoints under /room for entering, starting, ending and leaving a room,
 * and for taking and leaving seats and moderating users. It also covers guest join requests and
 * invitations, and pages members, audiences, admins and chat history. Seat-changing calls such as
 * sitdown, standup, lock, mute, handup and audio2video each decode a list of SeatFull entries. on,
 * exit, callStandup and touch return Call for use outside a LiveData observer; the rest need the
 * LiveData call adapter.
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
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.model.GuestList;
import com.tt.tomato.data.model.InviteItem;
import com.tt.tomato.data.model.LiveUserInfo;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.SeatFull;
import com.tt.tomato.data.model.SeatSelect;
import com.tt.tomato.data.model.UserRelation;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RoomService {
    @POST("/room/entry")
    LiveData<BaseResponse<RoomEntry>> entry(@Body BaseParam<EntryLiveParam> param);

    /**
     * Starting a room returns a Call, so the caller chooses execute or enqueue and can cancel it;
     * off also decodes a RoomEntry, while exit returns only the envelope.
     */
    @POST("/room/on")
    Call<BaseResponse<RoomEntry>> on(@Body BaseParam<RoomOnParam> param);

    @POST("/room/off")
    LiveData<BaseResponse<RoomEntry>> off(@Body BaseParam<LiveOffParam> param);

    @POST("/room/exit")
    Call<BaseResponse> exit(@Body BaseParam<LiveOffParam> param);

    @POST("/room/sitdown")
    LiveData<BaseResponse<List<SeatFull>>> sitdown(@Body BaseParam<SeatOpParam> param);

    @POST("/room/standup")
    LiveData<BaseResponse<List<SeatFull>>> standup(@Body BaseParam<SeatOpParam> param);

    /**
     * Same path and body as standup; the Call form can run where no LiveData observer exists, and
     * it must be cloned before it can run a second time.
     */
    @POST("/room/standup")
    Call<BaseResponse<List<SeatFull>>> callStandup(@Body BaseParam<SeatOpParam> param);

    /**
     * Shares the touch name with PkService.touch but posts a SeatOpParam to /room/touch, not a
     * LiveParam to the PK path.
     */
    @POST("/room/touch")
    Call<BaseResponse> touch(@Body BaseParam<SeatOpParam> param);

    @POST("/room/user/forbid")
    LiveData<BaseResponse> roomForbid(@Body BaseParam<ForbidParam> param);

    @POST("/room/user/kick")
    LiveData<BaseResponse> roomKick(@Body BaseParam<KickParam> param);

    @POST("/room/user/setadmin")
    LiveData<BaseResponse> roomSetAdmin(@Body BaseParam<SetAdminParam> param);

    @POST("/room/shut")
    LiveData<BaseResponse<List<SeatFull>>> lock(@Body BaseParam<SeatLockParam> param);

    @POST("/room/mute")
    LiveData<BaseResponse<List<SeatFull>>> mute(@Body BaseParam<SeatMuteParam> param);

    @POST("/room/handup")
    LiveData<BaseResponse<List<SeatFull>>> handup(@Body BaseParam<SeatHandupParam> param);


    @POST("/room/member")
    LiveData<BaseResponse<List<SeatFull>>> fetchConnectedGuests(@Body BaseParam<LivePageParam> param);


    @POST("/room/xx")
    LiveData<BaseResponse<List<SeatFull>>> fetchWaitingGuests(@Body BaseParam<LivePageParam> param);

    @POST("/room/xx")
    LiveData<BaseResponse> apply(@Body BaseParam<LiveParam> param);

    @POST("/room/xx")
    LiveData<BaseResponse> cancelApplication(@Body BaseParam<LiveParam> param);

    @POST("/room/xx")
    LiveData<BaseResponse> acceptApplication(@Body BaseParam<LiveTargetUserParam> param);

    /**
     * invite and reject both carry an InviteParam; guest join requests use the separate
     * /room/guest/join paths with RoomJoinParam instead.
     */
    @POST("/room/invite")
    LiveData<BaseResponse> invite(@Body BaseParam<InviteParam> param);

    @POST("/room/invitelist")
    LiveData<BaseResponse<List<InviteItem>>> fetchInviteList(@Body BaseParam<LivePageParam> param);

    @POST("/room/audiences")
    LiveData<BaseResponse<List<UserRelation>>> fetchRoomAudiences(@Body BaseParam<LivePageParam> param);

    @POST("/room/administers")
    LiveData<BaseResponse<List<UserRelation>>> fetchRoomAdmins(@Body BaseParam<LivePageParam> param);

    @POST("/room/screen")
    LiveData<BaseResponse> screen(@Body BaseParam<PubScreenParam> param);

    @POST("/room/notice")
    LiveData<BaseResponse> notice(@Body BaseParam<RoomNoticeParam> param);

    @POST("/room/video")
    LiveData<BaseResponse<List<SeatFull>>> audio2video(@Body BaseParam<SeatVideoParam> param);

    /**
     * join, joinCancel, joinAccept and joinReject all send RoomJoinParam and return only the
     * envelope; joinList and seatInfo take the same body type and decode the guest list and the
     * seat choices.
     */
    @POST("/room/guest/join")
    LiveData<BaseResponse> join(@Body BaseParam<RoomJoinParam> param);

    @POST("/room/guest/join/cancel")
    LiveData<BaseResponse> joinCancel(@Body BaseParam<RoomJoinParam> param);

    @POST("/room/guest/join/accept")
    LiveData<BaseResponse> joinAccept(@Body BaseParam<RoomJoinParam> param);

    @POST("/room/guest/join/reject")
    LiveData<BaseResponse> joinReject(@Body BaseParam<RoomJoinParam> param);

    @POST("/room/invite/reject")
    LiveData<BaseResponse> reject(@Body BaseParam<InviteParam> param);

    @POST("/room/guest/list")
    LiveData<BaseResponse<GuestList>> joinList(@Body BaseParam<RoomJoinParam> param);

    @POST("/room/guest/seatInfo")
    LiveData<BaseResponse<List<SeatSelect>>> seatInfo(@Body BaseParam<RoomJoinParam> param);

    @POST("/room/user/get")
    LiveData<BaseResponse<LiveUserInfo>> fetchRoomUserInfo(@Body BaseParam<LiveUserInfoParam> param);

    /**
     * BaseParam<Object> accepts any payload as the body, and each reply item is decoded as the IM
     * PayloadWrapper rather than as a room model.
     */
    @POST("/room/chatHistory")
    LiveData<BaseResponse<List<PayloadWrapper>>> chatHistory(@Body BaseParam<Object> param);
}
