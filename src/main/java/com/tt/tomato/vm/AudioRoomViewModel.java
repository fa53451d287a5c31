/*
 * Backs an audio chat room screen: it turns room, seat and invite actions into requests to
 * AudioRoomService and hands their results back. Each request method builds a fresh service and a
 * BaseParam-wrapped body, then returns it in one of two forms: ServiceFactory requests come back
 * as LiveData for the caller to observe, and PlainServiceFactory requests come back as Retrofit
 * Calls for the caller to execute. Alongside the requests it keeps the current room entry, anchor
 * and online count in LiveData so that screens sharing this ViewModel see the same values.
 */
package com.tt.tomato.vm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tt.tomato.MainApplication;
import com.tt.tomato.data.http.PlainServiceFactory;
import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.EntryLiveParam;
import com.tt.tomato.data.http.param.InviteParam;
import com.tt.tomato.data.http.param.LiveOffParam;
import com.tt.tomato.data.http.param.LivePageParam;
import com.tt.tomato.data.http.param.RoomOnParam;
import com.tt.tomato.data.http.param.SeatHandupParam;
import com.tt.tomato.data.http.param.SeatLockParam;
import com.tt.tomato.data.http.param.SeatMuteParam;
import com.tt.tomato.data.http.param.SeatOpParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.service.AudioRoomService;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.GameRoomEntry;
import com.tt.tomato.data.model.GameRoomOnConfig;
import com.tt.tomato.data.model.InviteItem;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.RoomOnConfig;
import com.tt.tomato.data.model.SeatFull;
import com.tt.tomato.data.model.UserRelation;
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;

public class AudioRoomViewModel extends ViewModel
{
    /**
     * Holds the room entry currently shown; it is only written through setRoomEntry, which posts
     * asynchronously.
     */
    private final MutableLiveData<RoomEntry> roomEntryLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private MutableLiveData<Integer> onlineCountLive = new MutableLiveData<>();
    private final MutableLiveData<Anchor> anchorLive = new MutableLiveData<>();
    /**
     * Opened in the constructor from the application singleton so the ViewModel needs no Context
     * argument and can be built by the default no-argument ViewModel factory.
     */
    private final SharedPreferences roomPrefs;

    public AudioRoomViewModel()
    {
        roomPrefs = MainApplication.getInstance().getSharedPreferences("room_sp", Context.MODE_PRIVATE);
    }

    /**
     * 进入房间
     */
    public LiveData<BaseResponse<RoomEntry>> enterRoom(long roomId)
    {
        // The service is created per call, so every call starts a separate request whose response
        // reaches whoever observes the returned LiveData.
        return ServiceFactory.create(AudioRoomService.class).entry(new BaseParam<>(new EntryLiveParam(roomId)));
    }

    /**
     * 申请开启音聊房
     */
    public Call<BaseResponse<RoomEntry>> openRoom(RoomOnConfig config)
    {
        // Copies the user's room settings into the request body; the title, cover and game id pass
        // through unchanged, tags are converted to a list, and the sixRoom flag is always false
        // for rooms opened here.
        RoomOnParam param = new RoomOnParam();
        param.setTitle(config.getTitle());
        param.setTags(TagUtils.toTagList(config.getTag()));
        param.setCoverUrl(config.getCover());
        param.setRemindFans(config.remindFans());
        param.setSixRoom(false);
        param.setGameId(config.getGameId());

        // The returned Call is not sent until the caller executes or enqueues it, and a Retrofit
        // Call can be run only once.
        return PlainServiceFactory.create(AudioRoomService.class).on(new BaseParam<>(param));
    }

    /**
     * 退出房间
     */
    public Call<BaseResponse> exitRoomCall(long roomId)
    {
        // Like openRoom, this returns an unsent Call that the caller must execute.
        return PlainServiceFactory.create(AudioRoomService.class).exit(new BaseParam<>(new LiveOffParam(roomId)));
    }

    /**
     * 结束房间
     */
    public LiveData<BaseResponse<RoomEntry>> closeRoom(long roomId)
    {
        return ServiceFactory.create(AudioRoomService.class).off(new BaseParam<>(new LiveOffParam(roomId)));
    }

    /**
     * 申请开启ludo房
     */
    public Call<BaseResponse<GameRoomEntry>> openGameRoom(GameRoomOnConfig config)
    {
        // Unlike openRoom, the ludo room body is a plain map; the keys are the field names sent,
        // so renaming one changes the request.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("title", config.getTitle());
        reqMap.put("tagList", TagUtils.toTagList(config.getTag()));
        reqMap.put("coverUrl", config.getCover());
        reqMap.put("remind", config.remindFans());
        reqMap.put("ludoMode", config.getLudoMode());
        reqMap.put("ludoFee", config.getLudoFee());
        reqMap.put("ludoNum", config.getLudoNum());

        return PlainServiceFactory.create(AudioRoomService.class).gameOn(new BaseParam<>(reqMap));
    }

    /**
     * 全局进入房间
     */
    public MutableLiveData<RoomEntry> getRoomEntryLive()
    {
        // Callers get the mutable object and can set values on it directly, bypassing
        // setRoomEntry.
        return roomEntryLive;
    }

    public void setRoomEntry(RoomEntry roomEntry)
    {
        // postValue can be called from any thread; if several posts happen before the main thread
        // runs, observers receive only the last one.
        this.roomEntryLive.postValue(roomEntry);
    }

    public MutableLiveData<Anchor> getAnchorLive()
    {
        return anchorLive;
    }

    public void setAnchor(Anchor entity)
    {
        this.anchorLive.postValue(entity);
    }

    /**
     * 触碰空麦
     */
    public Call<BaseResponse> touchSeat(long roomId, int seatId)
    {
        // Uses a fixed seqno string, whereas sitDown and standUp generate a new one per call; the
        // Call still has to be executed by the caller.
        return PlainServiceFactory.create(AudioRoomService.class).touch(new BaseParam<>(new SeatOpParam(roomId, seatId, "seqno_touch")));
    }

    /**
     * 抱麦
     */
    public LiveData<BaseResponse> inviteUser(long roomId, int seatId, long uid)
    {
        return ServiceFactory.create(AudioRoomService.class).invite(new BaseParam<>(new InviteParam(roomId, seatId, uid)));
    }

    /**
     * 加载邀请列表
     */
    public LiveData<BaseResponse<List<InviteItem>>> loadInviteList(long roomId, int page, int pageSize)
    {
        return ServiceFactory.create(AudioRoomService.class).fetchInviteList(new BaseParam<>(new LivePageParam(roomId, page, pageSize)));
    }

    /**
     * 拒绝邀请
     */
    public LiveData<BaseResponse> rejectInvite(long roomId, int seatId, long uid)
    {
        return ServiceFactory.create(AudioRoomService.class).reject(new BaseParam<>(new InviteParam(roomId, seatId, uid)));
    }

    /**
     * 禁麦
     */
    public LiveData<BaseResponse<List<SeatFull>>> muteSeat(long roomId, int seatId, boolean mute)
    {
        return ServiceFactory.create(AudioRoomService.class).mute(new BaseParam<>(new SeatMuteParam(roomId, seatId, mute)));
    }

    /**
     * 锁麦
     */
    public LiveData<BaseResponse<List<SeatFull>>> lockSeat(long roomId, int seatId, boolean lock)
    {
        return ServiceFactory.create(AudioRoomService.class).lock(new BaseParam<>(new SeatLockParam(roomId, seatId, lock)));
    }

    /**
     * 连麦申请
     */
    public LiveData<BaseResponse<List<SeatFull>>> raiseHand(long roomId, long userId, long seqno, int seatIdx)
    {
        // The seqno here comes from the caller, not from a generated UUID as in sitDown.
        return ServiceFactory.create(AudioRoomService.class).handup(new BaseParam<>(new SeatHandupParam(roomId, userId, seqno, seatIdx)));
    }

    /**
     * 拉取房间观众列表
     */
    public LiveData<BaseResponse<List<UserRelation>>> loadRoomAudiences(long roomId, int page, int pageSize)
    {
        return ServiceFactory.create(AudioRoomService.class).fetchRoomAudiences(new BaseParam<>(new LivePageParam(roomId, page, pageSize)));
    }

    /**
     * 拉取连麦列表
     */
    public LiveData<BaseResponse<List<SeatFull>>> loadConnectedGuests(long roomId)
    {
        return ServiceFactory.create(AudioRoomService.class).fetchConnectedGuests(new BaseParam<>(new LivePageParam(roomId)));
    }

    /**
     * 房间管理员列表
     */
    public LiveData<BaseResponse<List<UserRelation>>> loadRoomAdmins(long roomId, int page, int pageSize)
    {
        return ServiceFactory.create(AudioRoomService.class).fetchRoomAdmins(new BaseParam<>(new LivePageParam(roomId, page, pageSize)));
    }

    /**
     * 上麦
     */
    public LiveData<BaseResponse<List<SeatFull>>> sitDown(long roomId, int seatId, boolean isMute, boolean isLock, long uid)
    {
        // A new random UUID per call gives each sit-down request its own seqno.
        String seqno = UUID.randomUUID().toString();
        SeatOpParam param;
        // A positive uid picks the constructor that names a target user; for example uid 0 or -1
        // falls through to the constructor without a uid.
        if (uid > 0)
        {
            param = new SeatOpParam(roomId, seatId, seqno, isMute, isLock, uid);
        } else
        {
            param = new SeatOpParam(roomId, seatId, seqno, isMute, isLock);
        }

        return ServiceFactory.create(AudioRoomService.class).sitdown(new BaseParam<>(param));
    }

    /**
     * 下麦
     */
    public LiveData<BaseResponse<List<SeatFull>>> standUp(long roomId, int seatId)
    {
        // Each stand-up request also gets a fresh random seqno.
        String seqno = UUID.randomUUID().toString();
        SeatOpParam param = new SeatOpParam(roomId, seatId, seqno);

        return ServiceFactory.create(AudioRoomService.class).standup(new BaseParam<>(param));
    }

    /**
     * ludo模式选择确认
     */
    public LiveData<BaseResponse> confirmLudoMode(LudoChessConfigEntity config)
    {
        // The config entity is wrapped as-is, so all of its fields are sent.
        return ServiceFactory.create(AudioRoomService.class).ludoModeConfirm(new BaseParam<>(config));
    }

    public MutableLiveData<Integer> getOnlineCountLive()
    {
        // Nothing in this class posts to this LiveData; holders of the returned object supply its
        // values.
        return onlineCountLive;
    }
}
