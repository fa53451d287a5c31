package com.tt.tomato.ui.live.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveJoinCount;
import com.tt.tomato.data.im.payload.room.MultiGuestLivePubScreen;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveSeatInvite;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.data.model.GiftSeatDto;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.data.model.SeatLocation;
import com.tt.tomato.data.model.ShowGiftPanelEvent;
import com.tt.tomato.data.model.ShowProfileEvent;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.ludo_chess.LudoChessEntity;
import com.tt.tomato.data.model.manager.UnreadCountLiveData;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.RoomMessageEvent;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.event.UpdateEmoticonsEvent;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.game.util.GameTaskProgressManager;
import com.tt.tomato.ui.input.InputDialog;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.dialog.CreateGameRoomRewardDialog;
import com.tt.tomato.ui.live.utils.LoadAnimatorManager;
import com.tt.tomato.ui.live.utils.ViewStateManager;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.widget.LiveEntryAnim;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.PkStartAnim;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.RedDotImageView;
import com.tt.tomato.ui.widget.banner.LiveBigBannerView;
import com.tt.tomato.ui.widget.floatscreen.TopFloatScreenView;
import com.tt.tomato.ui.widget.giftvideo.LiveVideoView;
import com.tt.tomato.ui.widget.multigift.MultiGiftView;
import com.tt.tomato.ui.widget.rewardlayout.RewardLayout;
import com.tt.tomato.util.ScreenUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.util.eventbus.EventService;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;
import com.tt.tomato.vm.EmoticonsViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 直播间 Fragment，负责直播间的 UI 逻辑和消息处理
public class LiveFragment extends BaseFragment {

    @BindView(R.id.tv_reconnect)
    AppCompatTextView mReconnectTv;   // 重连状态提示文本

    @BindView(R.id.tv_username)
    AppCompatTextView mUsernameTv;    // 主播用户名显示

    @BindView(R.id.ll_live_top)
    ConstraintLayout mLiveTopLl;      // 直播间顶部信息区域

    // 公屏消息控件
    @BindView(R.id.pv_pub)
    PubView mPubPv;

    @BindView(R.id.rd_gift)
    RewardLayout mGiftRd;             // 礼物动画层

    @BindView(R.id.iv_more_guest_live)
    GuestLinkView mGuestLiveIv;       // 连麦按钮和状态指示器

    @BindView(R.id.iv_mic_switch)
    AppCompatImageView mMicIv;        // 麦克风开关按钮（选中表示关麦）

    @BindView(R.id.iv_seat_manager)
    RedDotImageView mSeatManageIv;    // 座位管理按钮（带红点）

    @BindView(R.id.live_video_view)
    LiveVideoView mLiveVideo;         // 直播视频视图

    // ==== 核心业务 View ====
    private MultiGiftView multiGiftView;      // 多人礼物视图
    private PkBoardView mPkBoardView;         // PK 看板
    private TopFloatScreenView mTopFloatScreen; // 顶部悬浮信息区域
    private LiveEntryAnim mLiveEntryAnim;     // 进场动画
    private LiveHandler mHandler;             // 自定义 Handler，处理延迟消息

    private Unbinder unbinder;

    // ==== 状态标志位 ====
    private boolean isReverseLayout;
    /**
     * Holds only the latest batch received while not visible. An earlier batch is overwritten.
     */
    private List<RedPackNotice> mUnHandleRedPack;  // 未处理的红包通知（不可见时暂存）

    private PkStartAnim mPkStartAnim;     // PK 开始动画
    private LiveBigBannerView bigBannerView; // 大横幅动画

    private boolean followed;
    /**
     * Starts true and is set back to true on every anchor switch.
     */
    private boolean firstLoad = true;
    private boolean hasFetchGameRoom;

    private RoomEntry roomEntry;          // 已进入的直播间信息对象

    private LoadAnimatorManager mLoadAnimMgr; // 加载动画管理器

    private EmoticonsViewModel mEmoticonsViewModel; // 表情列表 ViewModel

    private ViewStateManager viewStateManager;

    private boolean connectionVisible;
    private boolean guestAccepted;

    private Map<Integer, Integer> seatIndexMap;  // 座位映射表；为 null 时切换主播会直接关闭页面

    /**
     * Reset to IDLE on every anchor switch.
     */
    private PkData.State mPKState = PkData.State.IDLE; // 当前 PK 状态
    private boolean isSitDown = false;     // 自己是否已上座

    private boolean isImConnect = true;

    private boolean openBeauty;            // 所属 Activity 为推流端（LivePushActivity）时为 true

    private boolean isRoom;                // 当前主播是否为房间模式

    private GuestLiveUser mGuestLiveUser;

    private Gift mGift;

    private Anchor mAnchor;                // 当前主播对象

    private FragmentActivity activity;     // 所属 Activity（LivePushActivity 或 LivePlayActivity）

    private boolean isAutoInviteDialogPending; // 自动邀请弹窗是否待显示（等输入对话框关闭后）

    /* ---------------------------------------------------
       房间消息事件处理
    --------------------------------------------------- */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRoomMessageEvent(RoomMessageEvent event) {
        PayloadWrapper payload = event.getPayload();

        if (payload == null) {
            return;
        }

        // Payloads for which isAnchorInvolved is false are ignored entirely.
        if (isAnchorInvolved(payload)) {

            switch (payload.getPayloadType()) {

                /* ---------------------------------------------------
                   邀请被拒绝
                --------------------------------------------------- */
                case ROOM_REJECT:
                    String reject = getResources().getString(R.string.invite_reject);
                    // Concatenating with an empty string turns the name into a String. A null name
                    // becomes the text "null".
                    reject = String.format(reject,
                            ((MultiGuestLiveSeatInvite) payload.getPayload()).getUserName() + "");
                    ToastUtil.showShortToast(activity, reject);
                    break;

                /* ---------------------------------------------------
                   连麦申请被拒绝
                --------------------------------------------------- */
                case ROOM_RTC_REJECT:
                    setGuestState(GuestLinkView.State.LINK);
                    showJoinRejectDialog();
                    break;

                /* ---------------------------------------------------
                   连麦数量更新
                --------------------------------------------------- */
                case ROOM_RTC_COUNT:
                    updateSeatBadge(((MultiGuestLiveJoinCount) payload.getPayload()).getJoining());
                    break;

                /* ---------------------------------------------------
                   公屏开关变更
                --------------------------------------------------- */
                case ROOM_OFF_SCREEN:
                    MultiGuestLivePubScreen screen =
                            (MultiGuestLivePubScreen) payload.getPayload();

                    // onoff 为 true 时关闭公屏
                    mPubPv.setPubOpenState(!screen.getOnoff());

                    // Existing non-system messages are cleared only when the screen is being
                    // closed. Reopening keeps whatever remains.
                    if (screen.getOnoff()) {
                        mPubPv.clearNonSystemPayloads();
                    }

                    // The tips receive the open state, not the raw onoff flag.
                    sendOffScreenTips(!screen.getOnoff());
                    break;

                /* ---------------------------------------------------
                   被禁言：显示 Toast
                --------------------------------------------------- */
                case ROOM_SCREEN_CHAT_FORBID:
                    ToastUtil.showToast(activity, R.string.pub_close_toast);
                    break;

                /* ---------------------------------------------------
                   房间通知
                --------------------------------------------------- */
                case ROOM_NOTICE:
                    showPubNotice(payload);
                    break;

                /* ---------------------------------------------------
                   Ludo 游戏状态同步
                --------------------------------------------------- */
                case ROOM_LUDO_BODY:
                    Object ludoObj = payload.getPayload();

                    // Payloads of any other type, including null, are skipped without error.
                    if (ludoObj instanceof LudoChessEntity) {
                        LudoChessEntity entity = (LudoChessEntity) ludoObj;
                        updateLudoState(entity);
                    }
                    break;

                /* ---------------------------------------------------
                   自动邀请上麦；输入框显示中则延后处理
                --------------------------------------------------- */
                case ROOM_AUTO_INVITE_SEAT:
                    // The invite dialog is not stacked over an open input dialog. The pending flag
                    // records that it still has to be shown.
                    if (isDialogShowing(InputDialog.class.getSimpleName())) {
                        isAutoInviteDialogPending = true;
                    } else {
                        showAutoInviteSeatDialog();
                    }
                    break;

                /* ---------------------------------------------------
                   游戏中心任务进度通知
                --------------------------------------------------- */
                case ROOM_GAME_CENTER_TASK_HALF:
                    GameTaskProgressManager.handlePayload(payload);
                    break;

                /* ---------------------------------------------------
                   游戏房间奖励弹窗
                --------------------------------------------------- */
                case ROOM_GAME_ROOM_MODEL_REWARD:
                    // The payload is expected to be a String. Any other type throws
                    // ClassCastException here.
                    String content = (String) payload.getPayload();
                    CreateGameRoomRewardDialog dialog =
                            CreateGameRoomRewardDialog.newInstance(content);
                    // Shown through the child fragment manager, so the dialog is tied to this
                    // fragment.
                    dialog.show(getChildFragmentManager(),
                            CreateGameRoomRewardDialog.class.getSimpleName());
                    break;

                default:
                    break;
            }
        }
    }

    /* ---------------------------------------------------
       座位操作事件：上下座、开关麦、取消连麦
    --------------------------------------------------- */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSeatOperationEvent(SeatOperationEvent event) {
        SeatOperationEvent.Operate operate = event.getOperate();
        switch (operate) {
            case SITDOWN:
                isSitDown = true;
                updateViewStates();
                break;

            case STANDUP:
                // Only a stand-up with uid 0 clears the own seated flag. Stand-ups carrying
                // another uid leave it unchanged.
                if (event.getUid() == 0L) {
                    isSitDown = false;
                    updateUserInfo();
                    updateViewStates();
                }
                break;

            case MicOff:
                // Selected means mic off. The checks make repeated MicOff or MicOn events
                // harmless.
                if (!mMicIv.isSelected()) {
                    mMicIv.setSelected(true);
                }
                break;

            case MicOn:
                if (mMicIv.isSelected()) {
                    mMicIv.setSelected(false);
                }
                break;

            case JOIN_CANCEL:
                // Any state other than LINK, whether linking or linked, falls back to LINK on
                // cancel.
                if (mGuestLiveIv.getState() != GuestLinkView.State.LINK) {
                    mGuestLiveIv.setState(GuestLinkView.State.LINK);
                }
                break;

            case AUDIO_SITDOWN:
            case AUDIO_STANDUP:
                updateViewStates();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShowGiftPanelEvent(ShowGiftPanelEvent event) {
        showGiftPanel(getCurrentUid(), getCurrentAvatar(), getHostName(), event.getTag(), event.getPos());
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShowProfileEvent(ShowProfileEvent event) {
        // In room mode profiles are scoped by the room id, otherwise by the anchor id.
        showProfileDialog(isRoom ? getRoomId() : getAnchorId(), event.getUid());
    }

    /* ---------------------------------------------------
       粘性事件：处理游戏任务进度消息后移除
    --------------------------------------------------- */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyMessageEvent(MessageEvent event) {
        // Only game task progress events are consumed, and only while the fragment is attached and
        // has a context. Otherwise the sticky event stays for a later delivery.
        if (event != null && getContext() != null && !isDetached()
                && event.getType() == EventType.GAME_TASK_PROGRESS_EVENT) {
            Object data = event.getData();
            if (data instanceof RoomMessageEvent) {
                // Routed through onRoomMessageEvent, so it passes the same null and anchor checks
                // as live room messages.
                onRoomMessageEvent((RoomMessageEvent) data);
            }
            EventService.removeStickyEvent(event);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handleStop();
    }

    /* ---------------------------------------------------
       监听表情更新事件（重新加载表情列表）
    --------------------------------------------------- */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onUpdateEmoticonsEvent(UpdateEmoticonsEvent event) {
        mEmoticonsViewModel
                .loadEmoticons()
                .observe(this, this::onEmoticonListResponse);
    }

    /* ---------------------------------------------------
       是否处于连麦申请阶段
    --------------------------------------------------- */
    public boolean isGuestLinking() {
        // Returns false before views are bound.
        if (mGuestLiveIv == null) {
            return false;
        }
        return mGuestLiveIv.getState() == GuestLinkView.State.LINKING;
    }


    @Override
    protected void initViews(View rootView) {
        // Binding must come first, because every following call uses bound views. The unbinder is
        // kept for releasing them.
        unbinder = ButterKnife.bind(this, rootView);
        // Adds top padding so the header is not covered by the status bar.
        XStatusBarHelper.addTopPaddingForStatusBar(getContext(), mLiveTopLl);
        mUsernameTv.setSelected(true);
        mReconnectTv.setSelected(true);
        mGiftRd.setGiftAdapter(createGiftBarrageAdapter());
        mLiveVideo.bindFragment(this);
        setupAudienceList();
        initPubView();
        initLoadAnimators();
    }

    /* ---------------------------------------------------
       启动加载动画
    --------------------------------------------------- */
    public void startLoadAnimation() {
        if (mLoadAnimMgr != null) {
            mLoadAnimMgr.start();
        }
    }

    // 从连麦等待变为已连麦
    public void setGuestLinked() {
        // Set only on an actual change, to avoid redundant state updates on the view.
        if (mGuestLiveIv != null && mGuestLiveIv.getState() != GuestLinkView.State.LINKED) {
            mGuestLiveIv.setState(GuestLinkView.State.LINKED);
        }
    }

    /* ==========================================================
       音频座位刷新
    ========================================================== */
    public void refreshAudioSeats() {
        if (multiGiftView != null) {

            // Seats are only refreshed once an initial set exists. An empty or null lookup keeps
            // the previous positions instead of clearing them.
            if (multiGiftView.getAudeioSeat() != null) {

                List<SeatLocation> audeioSeat = getSeatLocations();

                if (audeioSeat != null && !audeioSeat.isEmpty()) {
                    multiGiftView.setAudeioSeat(audeioSeat);
                }
            }
        }
    }

    /* ---------------------------------------------------
       获取当前房间的 liveId，未进入房间时返回 0
    --------------------------------------------------- */
    public long getRoomId() {
        // With no room entry this returns 0. Otherwise the chained getters assume the full room
        // and room objects are present.
        if (roomEntry == null) {
            return 0;
        }
        return roomEntry.getRoomFull().getRoom().getLiveId();
    }

    /* ---------------------------------------------------
       获取当前主播 UID（自己开播时为当前登录用户，未登录时为 null）
    --------------------------------------------------- */
    public Long getCurrentUid() {
        Long uuid = null;
        if (isOwnLive()) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                uuid = user.getUid();
            }
        } else {
            // For another user's live, mAnchor must already be set.
            uuid = mAnchor.getUserBase().getUid();
        }
        return uuid;
    }

    /* ---------------------------------------------------
       可见时直接处理红包通知，否则暂存
    --------------------------------------------------- */
    public void setPendingRedPacks(List<RedPackNotice> pedPacks) {
        // Both conditions are required. When not handled now, the list replaces any earlier stored
        // list rather than being merged with it.
        if (getUserVisibleHint() && isResumed()) {
            handleRedPackNotices(pedPacks);
        } else {
            mUnHandleRedPack = pedPacks;
        }
    }

    /* ---------------------------------------------------
       设置嘉宾连麦状态
    --------------------------------------------------- */
    public void setGuestState(GuestLinkView.State state) {
        mGuestLiveIv.setState(state);
    }

    /* ---------------------------------------------------
       更新座位 Badge（连麦人数）
    --------------------------------------------------- */
    public void updateSeatBadge(int value) {
        mSeatManageIv.updateBadge(value,false);
    }

    public void switchAnchor(Anchor anchor) {
        if (mLoadAnimMgr != null) {
            mLoadAnimMgr.setAlpha(0);
            mLoadAnimMgr.cancelAnimation();
        }
        // A null seat map is treated as unrecoverable, and the host activity is finished instead
        // of being reset. The view state restore below still runs in both branches.
        if (seatIndexMap == null) {
            if (activity != null) {
                activity.finish();
            }
        } else {
            firstLoad = true;
            isImConnect = true;
            seatIndexMap.clear();
            // mAnchor must be assigned before isRoom is read from it and before initData, which
            // only sends the welcome message when mAnchor is non-null. A null anchor fails on the
            // next line.
            this.mAnchor = anchor;
            followed = false;
            isRoom = anchor.getLive().Room();
            hasFetchGameRoom = false;
            isReverseLayout = false;
            mPKState = PkData.State.IDLE;
            connectionVisible = false;
            guestAccepted = false;
            mGuestLiveUser = null;
            mGift = null;

            // Drops every pending message, including the self-repeating message 5. Without this,
            // delayed refreshes queued for the previous anchor would run against the state just
            // reset for the new one.
            mHandler.removeCallbacksAndMessages(null);

            // The view reset comes after all state flags are cleared, so initData and
            // updateViewStates see only the new anchor's state.
            resetLiveView();
            initData();
        }
        // Saved view states are restored once and then discarded, so a later switch starts without
        // stale snapshots.
        if (viewStateManager != null) {
            viewStateManager.restoreAll();
            viewStateManager = null;
        }
    }

    @Override
    protected void initData() {
        if (mAnchor != null) {
            sendWelcomeMessage();
        }

        // The unread count may be null and is passed on as is.
        Integer integer = UnreadCountLiveData.getInstance().getValue();
        setMoreDotCount(integer);

        updateViewStates();
        updateUserInfo();
    }

    /* ---------------------------------------------------
       获取礼物面板上可选的送礼对象列表
       无座位数据时，非自己开播则只返回当前主播
    --------------------------------------------------- */
    public List<GiftSeatDto> getGiftSeats() {
        List<SeatDto> seats = null;
        if (activity instanceof LivePushActivity) {
            LivePushActivity pushActivity = (LivePushActivity) activity;
            seats = pushActivity.getSeatList();
        } else if (activity instanceof LivePlayActivity) {
            LivePlayActivity playActivity = (LivePlayActivity) activity;
            seats = playActivity.getSeatList();
        }

        List<GiftSeatDto> seatList = new ArrayList<>();

        // With no seat data, viewers get a single entry for the anchor at position 0, using the
        // cover URL as the image. Own live or self-anchor gets an empty list.
        if (seats == null || seats.isEmpty()) {
            if (!isOwnLive() && !isSelfAnchor()) {
                seatList.add(new GiftSeatDto(getCurrentUid(), getCoverUrl(), getHostName(), 0));
            }
        } else {
            // Seat order is kept as returned by the activity.
            seats.forEach(seat -> addSeatToGiftList(seatList, seat));
        }
        return seatList;
    }

    /* ---------------------------------------------------
       获取当前主播头像
    --------------------------------------------------- */
    public String getCurrentAvatar() {
        if (isOwnLive()) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                return user.getAvatar();
            }
        } else {
            return mAnchor.getUserBase().getAvatar();
        }
        // Reached only for own live with no logged-in user.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Short screens use a separate layout. Both layouts must contain every id bound above.
        if (ScreenUtil.isShortScreen(getContext())) {
            return R.layout.fragment_live_short;
        }
        return R.layout.fragment_live;
    }

    /* ---------------------------------------------------
       打开麦克风并通知
    --------------------------------------------------- */
    public void turnMicOn() {
        // The view is updated before posting. This fragment also receives the MicOn event, and the
        // check in onSeatOperationEvent then makes no further change.
        mMicIv.setSelected(false);
        EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.MicOn, 0L));
    }

    @Override
    protected void initArguments(@Nullable Bundle args) {
        // Registration happens here, before any subscriber method can be called. Every handler
        // above depends on it.
        EventBus.getDefault().register(this);

        readArguments();
        initLiveHandler();
        initViewModels();
        initAudienceAdapter();
        initSoundPool();
        observeLiveStates();
        // Evaluated at the end of setup. If activity is still null, instanceof yields false and
        // the fragment behaves as the viewer side.
        openBeauty = activity instanceof LivePushActivity;
    }

    public boolean isMicSelected() {
        return mMicIv != null ? mMicIv.isSelected() : false;
    }

    public void updateGuestLinkState() {
        if (isOwnLive()) {
            // Only the broadcaster sees the waiting count. Everyone else always sees LINK with no
            // badge number.
            if (mGuestLiveIv.getWaitNum() > 0) {
                mGuestLiveIv.setState(GuestLinkView.State.LINKING);
                mGuestLiveIv.setPointNum(mGuestLiveIv.getWaitNum());
            } else {
                mGuestLiveIv.setState(GuestLinkView.State.LINK);
                mGuestLiveIv.setPointNum(0);
            }
        } else {
            mGuestLiveIv.setState(GuestLinkView.State.LINK);
            mGuestLiveIv.setPointNum(0);
        }
    }

    /* ---------------------------------------------------
       重置 PK 看板状态
    --------------------------------------------------- */
    public void resetPkBoard() {
        mPkBoardView.showAcceptButton();
    }

    /* ===================================================================
       内部 Handler：使用弱引用处理延迟消息，防止内存泄漏
       消息 5 每 5 秒循环执行一次
    =================================================================== */
    private static class LiveHandler extends Handler {

        /**
         * The weak reference lets the fragment be collected while messages are still queued.
         * Messages that arrive after that are dropped.
         */
        private final WeakReference<LiveFragment> ref;

        LiveHandler(LiveFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LiveFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    triggerRefresh(fragment);
                    break;

                case 2:
                    callDeferredRefresh(fragment);
                    break;

                case 3:
                    refreshGuestLiveView(fragment);
                    showFollowRemind(fragment);
                    break;

                case 4:
                    refreshGiftState(fragment);
                    break;

                // Message 5 re-posts itself every 5000 ms, so once started it repeats until the
                // queue is cleared. switchAnchor removes it along with every other pending
                // message.
                case 5:
                    callRefreshPkStatus(fragment);
                    this.sendEmptyMessageDelayed(5, 5000);
                    break;

                case 6:
                    invokeFragmentRefresh(fragment);
                    break;

                case 7:
                    callRefreshGuests(fragment);
                    break;

                default:
                    break;
            }
        }
    }
}
