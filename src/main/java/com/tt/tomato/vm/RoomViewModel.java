/*
 * Holds shared state for a live room screen and wraps each room operation as a single network
 * request. Room entry, anchor and mode live in MutableLiveData that the setters update with
 * postValue, so they may be called from any thread. Notices for each room are cached in the
 * "room_sp" preferences. Each request method packs its arguments into a param object, wraps it in
 * BaseParam and passes it to a RoomService or LiveService proxy. Methods built on ServiceFactory
 * return LiveData, while openRoom, exitRoom and sendTouch use PlainServiceFactory and return a
 * Retrofit Call that sends nothing until the caller executes or enqueues it.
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
import com.tt.tomato.data.http.service.LiveService;
import com.tt.tomato.data.http.service.RoomService;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.CommonConfigEntity;
import com.tt.tomato.data.model.GuestList;
import com.tt.tomato.data.model.InviteItem;
import com.tt.tomato.data.model.LiveUserInfo;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.RoomOnConfig;
import com.tt.tomato.data.model.SeatFull;
import com.tt.tomato.data.model.SeatSelect;
import com.tt.tomato.data.model.UserRelation;
import com.tt.tomato.ui.widget.rte.Mode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;

public class RoomViewModel extends ViewModel {

    private final MutableLiveData<RoomEntry> roomEntryLive = new MutableLiveData<>();
    private final MutableLiveData<Anchor> anchorLive = new MutableLiveData<>();
    private final MutableLiveData<Mode> modeLive = new MutableLiveData<>();
    /**
     * One preference file serves every instance, and each notice key carries the room id so rooms
     * do not overwrite each other; for example, room 42 uses the key "notice42".
     */
    private final SharedPreferences roomPrefs = MainApplication.getInstance().getSharedPreferences("room_sp", Context.MODE_PRIVATE);

    /**
     * Returns the mutable holder itself, so callers can also set values on it directly instead of
     * going through setRoomEntryLive.
     */
    public MutableLiveData<RoomEntry> getRoomEntryLive() {
        return roomEntryLive;
    }

    public MutableLiveData<Anchor> getAnchorLive() {
        return anchorLive;
    }

    public MutableLiveData<Mode> getModeLive() {
        return modeLive;
    }

    /**
     * Written only through setCountLive; if several counts are posted before the main thread runs,
     * observers receive only the last one.
     */
    private MutableLiveData<Integer> countLive = new MutableLiveData<>();

    public void setCountLive(int count) {
        countLive.postValue(count);
    }

    /**
     * Starts as false rather than null, so a read before any update yields false.
     */
    private MutableLiveData<Boolean> booleanLive = new MutableLiveData<>(false);

    /**
     * postValue hands the entry to the main thread, so this may be called from a background
     * callback; a getValue right after it can still return the previous entry.
     */
    public void setRoomEntryLive(RoomEntry entry) {
        roomEntryLive.postValue(entry);
    }

    /**
     * Same posting rule as setRoomEntryLive: it is safe from any thread, and only the latest
     * anchor survives rapid updates.
     */
    public void setAnchorLive(Anchor anchor) {
        anchorLive.postValue(anchor);
    }

    /**
     * Posted rather than set, so observers see the new mode only after the main thread processes
     * it.
     */
    public void setModeLive(Mode mode) {
        modeLive.postValue(mode);
    }

    /**
     * Returns null when no notice was ever saved for this room, so callers must handle a missing
     * notice.
     */
    public String getNotice(long roomId) {
        return roomPrefs.getString("notice" + roomId, null);
    }

    public void saveNotice(String notice, long roomId) {
        SharedPreferences.Editor editor = roomPrefs.edit();
        editor.putString("notice" + roomId, notice);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getNotice returns the new text immediately.
        editor.apply();
    }

    /**
     * 开播
     */
    public Call<BaseResponse<RoomEntry>> openRoom(RoomOnConfig config) {
        // Copies the form fields into the request; the tag value goes through TagUtils.toTagList
        // to become the list form the param holds.
        RoomOnParam param = new RoomOnParam();
        param.setTitle(config.getTitle());
        param.setTags(TagUtils.toTagList(config.getTag()));
        param.setCoverUrl(config.getCover());
        param.setRemindFans(config.remindFans());
        param.setSixRoom(config.isSixRoom());
        // Unlike closeRoom, this returns an unsent Call, so the caller decides when and on which
        // thread the request runs.
        return PlainServiceFactory.create(RoomService.class).on(new BaseParam<>(param));
    }

    /**
     * 下播
     */
    public LiveData<BaseResponse<RoomEntry>> closeRoom(long roomId) {
        // Closing uses the same LiveOffParam shape as exitRoom; only the RoomService endpoint
        // differs (off versus exit).
        LiveOffParam param = new LiveOffParam(roomId);
        return ServiceFactory.create(RoomService.class).off(new BaseParam<>(param));
    }

    /**
     * 退出房间
     */
    public Call<BaseResponse> exitRoom(long roomId) {
        LiveOffParam param = new LiveOffParam(roomId);
        // Returns an unsent Call; nothing reaches the server until execute or enqueue is called on
        // it.
        return PlainServiceFactory.create(RoomService.class).exit(new BaseParam<>(param));
    }

    /**
     * 进入直播房间
     */
    public LiveData<BaseResponse<RoomEntry>> enterRoom(long roomId, boolean showProgress) {
        // The showProgress flag travels inside the param together with the room id.
        EntryLiveParam param = new EntryLiveParam(roomId, showProgress);
        return ServiceFactory.create(RoomService.class).entry(new BaseParam<>(param));
    }

    /**
     * 拉取聊天历史消息
     */
    public LiveData<BaseResponse<List<PayloadWrapper>>> fetchChatHistory(long roomId) {
        // The body is a plain map rather than a param class, with the room id under the key "tid".
        Map<String, Long> body = new HashMap<>();
        body.put("tid", roomId);
        return ServiceFactory.create(RoomService.class).chatHistory(new BaseParam<>(body));
    }

    /**
     * 加入连麦队列
     *
     * @param roomId 房间id
     */
    public LiveData<BaseResponse> applyForLive(long roomId) {
        // Applying and cancelling (cancelApplication) build the same room-only LiveParam and
        // differ only in endpoint.
        LiveParam param = new LiveParam(roomId);
        return ServiceFactory.create(RoomService.class).apply(new BaseParam<>(param));
    }

    /**
     * 申请连麦取消
     *
     * @param roomId 房间id
     */
    public LiveData<BaseResponse> cancelApplication(long roomId) {
        LiveParam param = new LiveParam(roomId);
        return ServiceFactory.create(RoomService.class).cancelApplication(new BaseParam<>(param));
    }

    /**
     * 接受连麦申请
     *
     * @param roomId 房间ID
     * @param uid    用户ID
     */
    public LiveData<BaseResponse> acceptApplication(long roomId, long uid) {
        // Carries both the room and the user whose application is accepted.
        LiveTargetUserParam param = new LiveTargetUserParam(roomId, uid);
        return ServiceFactory.create(RoomService.class).acceptApplication(new BaseParam<>(param));
    }

    /**
     * 邀请连麦
     *
     * @param roomId 房间id
     * @param seqNo  麦位id
     * @param uid    用户ID
     */
    public LiveData<BaseResponse> inviteUser(long roomId, int seqNo, long uid) {
        // inviteUser and rejectInvite build an identical InviteParam from room, seat number and
        // user; only the endpoint differs.
        InviteParam param = new InviteParam(roomId, seqNo, uid);
        return ServiceFactory.create(RoomService.class).invite(new BaseParam<>(param));
    }

    /**
     * 房管踢人
     *
     * @param roomId 房间ID
     * @param uid    用户ID
     */
    public LiveData<BaseResponse> kickUser(long roomId, long uid) {
        KickParam param = new KickParam(roomId, uid);
        return ServiceFactory.create(RoomService.class).roomKick(new BaseParam<>(param));
    }

    /**
     * 禁言用户
     *
     * @param roomId 房间ID
     * @param uid    用户ID
     */
    public LiveData<BaseResponse> forbidUser(long roomId, long uid) {
        ForbidParam param = new ForbidParam(roomId, uid);
        return ServiceFactory.create(RoomService.class).roomForbid(new BaseParam<>(param));
    }

    /**
     * 获取连麦队列
     *
     * @param roomId 房间id
     */
    public LiveData<BaseResponse<List<SeatFull>>> fetchWaitingGuests(long roomId, int page, int page_size) {
        // page and page_size are passed through as given; the same paged param shape is reused for
        // audiences, admins and the invite list.
        LivePageParam param = new LivePageParam(roomId, page, page_size);
        return ServiceFactory.create(RoomService.class).fetchWaitingGuests(new BaseParam<>(param));
    }

    /**
     * 获取当前房间的观众
     *
     * @param roomId 房间id
     */
    public LiveData<BaseResponse<List<UserRelation>>> fetchRoomAudiences(long roomId, int page, int page_size) {
        LivePageParam param = new LivePageParam(roomId, page, page_size);
        return ServiceFactory.create(RoomService.class).fetchRoomAudiences(new BaseParam<>(param));
    }

    /**
     * 获取房间管理员
     *
     * @param roomId 房间id
     */
    public LiveData<BaseResponse<List<UserRelation>>> fetchRoomAdmins(long roomId, int page, int page_size) {
        LivePageParam param = new LivePageParam(roomId, page, page_size);
        return ServiceFactory.create(RoomService.class).fetchRoomAdmins(new BaseParam<>(param));
    }

    /**
     * 获取已连麦的用户
     *
     * @param roomId 房间id
     */
    public LiveData<BaseResponse<List<SeatFull>>> fetchConnectedGuests(long roomId) {
        // Uses the room-only LivePageParam constructor, so unlike fetchWaitingGuests this method
        // sends no page or size.
        LivePageParam param = new LivePageParam(roomId);
        return ServiceFactory.create(RoomService.class).fetchConnectedGuests(new BaseParam<>(param));
    }

    /**
     * 获取麦位状态
     *
     * @param roomId 房间id
     */
    public LiveData<BaseResponse<List<SeatSelect>>> fetchSeatInfo(long roomId) {
        // Reuses the room-only RoomJoinParam, the same shape joinRoom sends.
        RoomJoinParam param = new RoomJoinParam(roomId);
        return ServiceFactory.create(RoomService.class).seatInfo(new BaseParam<>(param));
    }

    /**
     * 上麦
     * 用户上麦
     *
     * @param roomId 房间id
     */
    public LiveData<BaseResponse<List<SeatFull>>> sitDown(long roomId, int seqNo, boolean video, boolean invite, boolean change, long to) {
        // A fresh random UUID on every call gives each sit-down request its own scene string, so
        // two quick calls send two distinct values.
        String scene = UUID.randomUUID().toString();
        SeatOpParam param;
        // A positive target id selects the seven-argument constructor that includes it; for to = 0
        // or any negative value the six-argument form is used and no target is sent.
        if (to > 0)
            param = new SeatOpParam(roomId, seqNo, scene, video, invite, change, to);
        else
            param = new SeatOpParam(roomId, seqNo, scene, video, invite, change);
        return ServiceFactory.create(RoomService.class).sitdown(new BaseParam<>(param));
    }

    /**
     * 下麦
     * 用户下麦
     */
    public LiveData<BaseResponse<List<SeatFull>>> standUp(long roomId, int seqno, boolean request) {
        // Gets its own per-call scene as sitDown does; the request flag goes into the
        // four-argument SeatOpParam.
        String scene = UUID.randomUUID().toString();
        SeatOpParam param = new SeatOpParam(roomId, seqno, scene, request);
        return ServiceFactory.create(RoomService.class).standup(new BaseParam<>(param));
    }

    /**
     * 加入房间
     */
    public LiveData<BaseResponse> joinRoom(long roomId) {
        // The join family shares RoomJoinParam: room only for join, list and cancel; requestId and
        // touristId are added for reject, and extend as well for accept.
        RoomJoinParam param = new RoomJoinParam(roomId);
        return ServiceFactory.create(RoomService.class).join(new BaseParam<>(param));
    }

    /**
     * 获取加入直播间的人
     */
    public LiveData<BaseResponse<GuestList>> fetchJoinList(long roomId) {
        RoomJoinParam param = new RoomJoinParam(roomId);
        return ServiceFactory.create(RoomService.class).joinList(new BaseParam<>(param));
    }

    /**
     * 取消加入直播间
     */
    public LiveData<BaseResponse> cancelJoin(long roomId) {
        RoomJoinParam param = new RoomJoinParam(roomId);
        return ServiceFactory.create(RoomService.class).joinCancel(new BaseParam<>(param));
    }

    /**
     * 同意加入直播间
     */
    public LiveData<BaseResponse> acceptJoin(long roomId, long requestId, long touristId, int extend) {
        // The extend value is passed through unchanged as the fourth constructor argument.
        RoomJoinParam param = new RoomJoinParam(roomId, requestId, touristId, extend);
        return ServiceFactory.create(RoomService.class).joinAccept(new BaseParam<>(param));
    }

    /**
     * 拒绝加入直播间
     */
    public LiveData<BaseResponse> rejectJoin(long roomId, long requestId, long touristId) {
        RoomJoinParam param = new RoomJoinParam(roomId, requestId, touristId);
        return ServiceFactory.create(RoomService.class).joinReject(new BaseParam<>(param));
    }

    /**
     * 锁麦
     *
     * @param seqNo 麦位id
     */
    public LiveData<BaseResponse<List<SeatFull>>> lockSeat(long roomId, int seqNo, boolean lock) {
        // Locking and unlocking go to the same endpoint; only the lock flag differs.
        SeatLockParam param = new SeatLockParam(roomId, seqNo, lock);
        return ServiceFactory.create(RoomService.class).lock(new BaseParam<>(param));
    }

    /**
     * 闭麦
     *
     * @param seqNo 麦位id
     * @param mute  true:闭麦，false:关闭闭麦
     */
    public LiveData<BaseResponse<List<SeatFull>>> muteSeat(long roomId, int seqNo, boolean mute) {
        // Muting and unmuting share one endpoint, and the mute flag picks the direction.
        SeatMuteParam param = new SeatMuteParam(roomId, seqNo, mute);
        return ServiceFactory.create(RoomService.class).mute(new BaseParam<>(param));
    }

    /**
     * 公屏
     *
     * @param roomId 房间id
     */
    public LiveData<BaseResponse> setPublicScreen(long roomId, boolean publish) {
        // The publish flag is sent as given, so one call both opens and closes the public screen.
        PubScreenParam param = new PubScreenParam(roomId, publish);
        return ServiceFactory.create(RoomService.class).screen(new BaseParam<>(param));
    }

    /**
     * 设置管理员
     *
     * @param roomId   房间id
     * @param userId   用户id
     * @param isManage true:设置管理员,false:取消管理员
     */
    public LiveData<BaseResponse> setAdmin(long roomId, long userId, boolean isManage) {
        // Granting and revoking use one endpoint, selected by isManage.
        SetAdminParam param = new SetAdminParam(roomId, userId, isManage);
        return ServiceFactory.create(RoomService.class).roomSetAdmin(new BaseParam<>(param));
    }

    /**
     * 邀请连麦列表
     */
    public LiveData<BaseResponse<List<InviteItem>>> fetchInviteList(long roomId, int page, int page_size) {
        LivePageParam param = new LivePageParam(roomId, page, page_size);
        return ServiceFactory.create(RoomService.class).fetchInviteList(new BaseParam<>(param));
    }

    /**
     * 拒绝连麦邀请
     */
    public LiveData<BaseResponse> rejectInvite(long roomId, int seqNo, long uid) {
        // Builds the same InviteParam as inviteUser but sends it to the reject endpoint.
        InviteParam param = new InviteParam(roomId, seqNo, uid);
        return ServiceFactory.create(RoomService.class).reject(new BaseParam<>(param));
    }

    public Call<BaseResponse> sendTouch(long roomId, int seqNo, boolean touch) {
        // Unlike sitDown and standUp, the scene is the fixed string "seqno_touch" rather than a
        // random UUID, and the result is an unsent Call.
        SeatOpParam param = new SeatOpParam(roomId, seqNo, "seqno_touch", touch);
        return PlainServiceFactory.create(RoomService.class).touch(new BaseParam<>(param));
    }

    /**
     * 切换视频
     */
    public LiveData<BaseResponse<List<SeatFull>>> switchToVideo(long roomId, int seqNo, boolean video, boolean covered) {
        // Both the video flag and the covered flag are sent together for the given seat.
        SeatVideoParam param = new SeatVideoParam(roomId, seqNo, video, covered);
        return ServiceFactory.create(RoomService.class).audio2video(new BaseParam<>(param));
    }

    /**
     * 拉取用户头卡信息
     */
    public LiveData<BaseResponse<LiveUserInfo>> fetchRoomUserInfo(long roomId, long userId) {
        // Combines the room and the user so the server can answer for that user within this room.
        LiveUserInfoParam param = new LiveUserInfoParam(roomId, userId);
        return ServiceFactory.create(RoomService.class).fetchRoomUserInfo(new BaseParam<>(param));
    }

    /**
     * 房间公告
     */
    public LiveData<BaseResponse> sendNotice(long roomId, boolean update, String notice) {
        // This only sends the notice to the server; the local copy read by getNotice changes only
        // through saveNotice.
        RoomNoticeParam param = new RoomNoticeParam(roomId, update, notice);
        return ServiceFactory.create(RoomService.class).notice(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<List<SeatFull>>> handUp(long roomId, long fromId, long toId, int seqNo, boolean handup) {
        // Carries both the sender and the target id together with the seat number and the handup
        // flag.
        SeatHandupParam param = new SeatHandupParam(roomId, fromId, toId, seqNo, handup);
        return ServiceFactory.create(RoomService.class).handup(new BaseParam<>(param));
    }

    public LiveData<BaseResponse<CommonConfigEntity>> fetchCommonConfig() {
        // This is the only call here on LiveService, and it sends an empty BaseParam because the
        // request takes no arguments.
        return ServiceFactory.create(LiveService.class).checkConfig(new BaseParam<>());
    }
}
