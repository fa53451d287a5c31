package com.tt.tomato.ui.live.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.param.ExitLiveParam;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.http.service.LiveService;
import com.tt.tomato.data.im.payload.Onoff;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveHello;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.live.LiveComplete;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.filter.BeautyFilter;
import com.tt.tomato.filter.BeautyPreprocessor;
import com.tt.tomato.rte.fu.VideoConsumer;
import com.tt.tomato.ui.live.fragment.livefinish.UserLiveFinishFragment;
import com.tt.tomato.util.FragmentUtil;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.GiftList;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveSecretState;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.data.model.SeatFull;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveBoard;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveSeatInvite;
import com.tt.tomato.event.RoomMessageEvent;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.ui.live.dialog.MultiGuestLiveSeatManageDialog;
import com.tt.tomato.ui.live.dialog.MultiGuestInviteDialog;
import com.tt.tomato.event.GuestLiveJoinEvent;
import com.tt.tomato.data.model.SeatLocation;
import com.tt.tomato.data.model.TicketType;
import com.tt.tomato.data.model.ludo_chess.LudoChessEntity;
import com.tt.tomato.data.model.ludo_chess.LudoStartFailEntity;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.LiveForbidRecordManager;
import com.tt.tomato.data.model.manager.LiveSlideManager;
import com.tt.tomato.data.model.manager.SeatDtoManager;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.rte.RtcListener;
import com.tt.tomato.rte.RteEngine;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.live.InLiveRoom;
import com.tt.tomato.ui.live.dialog.DiamondInsufficientDialog;
import com.tt.tomato.event.CarmeraSwitchEvent;
import com.tt.tomato.event.HangupConfirmEvent;
import com.tt.tomato.event.HangupEvent;
import com.tt.tomato.event.LiveFinishEvent;
import com.tt.tomato.event.ProfileDialogEvent;
import com.tt.tomato.ui.live.dialog.LiveGuestMinimizeConfirmDialog;
import com.tt.tomato.ui.live.dialog.LivePlayCloseDialog;
import com.tt.tomato.ui.live.dialog.ProfileDialog;
import com.tt.tomato.ui.live.dialog.PwdRequireDialog;
import com.tt.tomato.ui.live.dialog.TicketRequireDialog;
import com.tt.tomato.ui.live.fragment.LiveContainerFragment;
import com.tt.tomato.ui.live.ludo_chess.LudoChessGameView;
import com.tt.tomato.ui.live.multiaudiolive.AudioSeatHandler;
import com.tt.tomato.ui.live.multiaudiolive.EmptyHandler;
import com.tt.tomato.ui.live.multiaudiolive.KeepOrChangeHandler;
import com.tt.tomato.ui.live.multiaudiolive.OnAudioSeatListener;
import com.tt.tomato.ui.live.multiaudiolive.SitdownHandler;
import com.tt.tomato.ui.live.multiaudiolive.StandupHandler;
import com.tt.tomato.ui.live.multiguestlive.GuestEmptyHandler;
import com.tt.tomato.ui.live.multiguestlive.GuestSeatHandler;
import com.tt.tomato.ui.live.multiguestlive.GuestSitdownHandler;
import com.tt.tomato.ui.live.multiguestlive.GuestStandupHandler;
import com.tt.tomato.ui.live.multiguestlive.GuestStatusHandler;
import com.tt.tomato.ui.live.multiguestlive.SeatViewRefreshInfo;
import com.tt.tomato.ui.live.service.LiveFloatingService;
import com.tt.tomato.ui.live.widget.LiveRoomLoadView;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.LiveSlideView;
import com.tt.tomato.ui.widget.multiaudiolive.OnSeatClickListener;
import com.tt.tomato.ui.widget.multiguestlive.SeatView;
import com.tt.tomato.ui.widget.rte.Mode;
import com.tt.tomato.ui.widget.rte.RteHostView;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.util.cache.CommonSharedPreUtils;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;
import com.tt.tomato.util.floating.FloatingWindowHelper;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.GuestLiveViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.LudoChessViewModel;
import com.tt.tomato.vm.RoomViewModel;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The audience side of a live or a room. It enters the room of the anchor it is given, plays it
 * through the RTC engine in the host view, hosts the room UI (LiveContainerFragment with
 * LiveClearFragment and LiveFragment), and slides to the previous or next anchor of the list the
 * caller posted to LiveSlideManager. It can be minimised into the floating window.
 */
public class LivePlayActivity extends BaseActivity {

    private static final String TAG = "LivePlayActivity";
    private static final String EXTRA_ANCHOR = "anchor";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_IN_PK = "in_pk";
    private static final String EXTRA_SINGLE = "single";

    /** True from creation until this screen is left; other screens refuse to open a room meanwhile. */
    private static boolean playing;
    /**
     * True while this viewer sits on a seat of the room on screen (on stage): LiveFragment then
     * offers his mic and the stand-up, and the More sheet his camera tools.
     */
    private static boolean inForeground;

    @BindView(R.id.live_play_lsv_slide)
    LiveSlideView mSlideLsv;
    @BindView(R.id.live_play_rv_rte)
    RteHostView mRteRv;
    @BindView(R.id.live_room_load_view_pre)
    LiveRoomLoadView mPreCoverIv;
    @BindView(R.id.live_room_load_view_next)
    LiveRoomLoadView mNextCoverIv;

    private Unbinder unbinder;
    private LiveContainerFragment containerFragment;
    private LiveViewModel liveViewModel;
    private RoomViewModel roomViewModel;
    private AudioRoomViewModel audioRoomViewModel;
    private GiftViewModel giftViewModel;

    private Anchor anchor;
    private List<Anchor> anchors;
    private int position;
    private boolean inPk;
    private LiveEntryData entryData;
    private RoomEntry roomEntry;
    private List<SeatDto> seatDtos;
    /** This user's seat index in a room, -1 when seated nowhere. */
    private int seatIndex = -1;
    private GiftList giftList;
    private boolean minimized;
    private boolean guestAudioMode;
    private boolean sliding;
    private final LivePlayHandler handler = new LivePlayHandler(this);
    /** True while this viewer sits as a guest of the live, from the anchor's acceptance to his hang-up. */
    private boolean liveGuest;
    /** True when he sits as a video guest (the acceptance says so); the floating window carries it on. */
    private boolean liveGuestVideo;
    /** True after an odd number of his camera flips while seated; the floating window carries it on. */
    private boolean switchedCamera;
    /** His camera and what hands its frames to the engine, made the first time he sends video (as a guest or from a seat). */
    private CameraVideoManager cameraManager;
    private VideoConsumer videoConsumer;
    /** The index of his video seat while his camera captures for it, -1 otherwise. */
    private int videoSeatIndex = -1;
    /** The channel config the live plays with (the paid or password one for a secret live). */
    private com.tt.tomato.data.model.RtcConfig playedRtcConfig;

    private final RtcListener rtcListener = new RtcListener() {
        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height) {
            runOnUiThread(LivePlayActivity.this::hideCovers);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid) {
            LogUtil.logInfo(TAG, "joined " + channel);
        }
    };

    // ---- intent factories: one thing under several names ----

    /**
     * The fullest factory. position indexes the list posted to LiveSlideManager; single opens the
     * room alone, with no sliding.
     */
    public static Intent newIntent(Context context, int position, Anchor anchor, boolean inPk, boolean single) {
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_IN_PK, inPk);
        intent.putExtra(EXTRA_SINGLE, single);
        return intent;
    }

    public static Intent newIntent(Context context, Anchor anchor, boolean inPk, boolean single) {
        return newIntent(context, 0, anchor, inPk, single);
    }

    public static Intent newIntent(Context context, int position, Anchor anchor) {
        return newIntent(context, position, anchor, anchor.getLive() != null && anchor.getLive().inPk(), false);
    }

    public static Intent newIntent(Context context, Anchor anchor) {
        return newIntent(context, anchor, anchor.getLive() != null && anchor.getLive().inPk(), true);
    }

    public static Intent createIntent(Context context, int position, Anchor anchor) {
        return newIntent(context, position, anchor);
    }

    public static Intent createIntent(Context context, Anchor anchor) {
        return newIntent(context, anchor);
    }

    public static Intent buildIntent(Context context, int position, Anchor anchor) {
        return newIntent(context, position, anchor);
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    // ---- lifecycle ----

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_play;
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void setStatusBarTransparent() {
        XStatusBarHelper.setTransparent(this);
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        playing = true;
        liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        audioRoomViewModel = ViewModelProviders.of(this).get(AudioRoomViewModel.class);
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        liveViewModel.getSecretState().observe(this, this::onSecretState);
        readIntent(getIntent());
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        mSlideLsv.setOnSlideListener(new SlideListener());
        updateSlideEnabled();
        showContainer();
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        RteEngine.getInstance().addRtcListener(rtcListener);
        enterRoom();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Anchor next = intent.getParcelableExtra(EXTRA_ANCHOR);
        if (next == null) {
            return;
        }
        // Opened again for the room already showing (the floating window, a repeated link).
        if (anchor != null && anchor.getLive() != null && next.getLive() != null
                && anchor.getLive().getLiveId() == next.getLive().getLiveId()) {
            return;
        }
        leaveRoom();
        readIntent(intent);
        updateSlideEnabled();
        containerFragment.setMultiGuest(isRoom());
        containerFragment.updateAnchor(anchor);
        enterRoom();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RteEngine.getInstance().removeRtcListener(rtcListener);
        stopGuestTouch();
        if (!minimized) {
            leaveRoom();
        }
        playing = false;
        inForeground = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void readIntent(Intent intent) {
        anchor = intent.getParcelableExtra(EXTRA_ANCHOR);
        position = intent.getIntExtra(EXTRA_POSITION, 0);
        inPk = intent.getBooleanExtra(EXTRA_IN_PK, false);
        anchors = null;
        if (!intent.getBooleanExtra(EXTRA_SINGLE, true)) {
            List<Anchor> list = LiveSlideManager.getInstance().getAnchors();
            if (list != null && position >= 0 && position < list.size()) {
                anchors = new ArrayList<>(list);
            }
        }
    }

    private void showContainer() {
        containerFragment = LiveContainerFragment.newInstanceWithAnchor(anchor);
        containerFragment.setMultiGuest(isRoom());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.live_play_fl_container, containerFragment);
        ft.commit();
    }

    // ---- entering and leaving ----

    private boolean isRoom() {
        Live live = anchor == null ? null : anchor.getLive();
        return live != null && live.Room();
    }

    private void enterRoom() {
        if (anchor == null || anchor.getLive() == null) {
            ToastUtil.showShortToast(this, R.string.live_finish);
            finish();
            return;
        }
        Live live = anchor.getLive();
        long uid = anchor.getUserBase().getUid();
        entryData = null;
        roomEntry = null;
        seatDtos = null;
        seatIndex = -1;
        inForeground = false;
        showCovers(live.getCover());
        if (live.Room()) {
            InLiveRoom.roomIdHigh = live.getRoomId();
            TopicSubscriber.subscribeRoom(uid);
            if (live.isSixRoom()) {
                observeOnce(roomViewModel.enterRoom(live.getRoomId(), true), this::onRoomEntryResponse);
            } else {
                observeOnce(audioRoomViewModel.enterRoom(live.getRoomId()), this::onRoomEntryResponse);
            }
        } else {
            InLiveRoom.roomIdHigh = live.getLiveId();
            TopicSubscriber.subscribeLive(uid);
            observeOnce(liveViewModel.enterLive(live.getLiveId()), this::onLiveEntryResponse);
        }
        handler.sendEmptyMessage(LivePlayHandler.MSG_WATCH_REPORT);
        if (giftList == null) {
            observeOnce(giftViewModel.fetchGifts(live.getLiveId()), response -> {
                if (response.isOk()) {
                    giftList = response.getData();
                }
            });
        }
    }

    private void onLiveEntryResponse(BaseResponse<LiveEntryData> response) {
        if (!response.isOk()) {
            ToastUtil.showShortToast(this, response.getMessage());
            onEntryFailed();
            return;
        }
        entryData = response.getData();
        liveViewModel.postEntryData(entryData);
        Live live = anchor.getLive();
        if (live.secretOn() && entryData.getTicket() == null) {
            // A secret live plays only after the password or the ticket; the dialog posts the
            // outcome to the secret state.
            long uid = anchor.getUserBase().getUid();
            if (live.passphraseOn()) {
                containerFragment.showSpecialFragment(PwdRequireDialog.newInstance(live.getLiveId(), uid));
            } else {
                TicketType type = live.priceInPeriodOn() ? TicketType.PRICE_IN_PERIOD : TicketType.PRICE;
                containerFragment.showSpecialFragment(TicketRequireDialog.newInstance(type, live, uid));
            }
            return;
        }
        playLive(live.secretOn() ? entryData.getPrivateRtcConfig() : entryData.getRtcConfig());
    }

    private void onSecretState(LiveSecretState state) {
        containerFragment.hideSpecialContainer();
        if (state.on()) {
            playLive(state.getRtcConfig());
        } else {
            onEntryFailed();
        }
    }

    private void playLive(com.tt.tomato.data.model.RtcConfig rtcConfig) {
        mRteRv.setMode(inPk ? Mode.PK : Mode.LIVE);
        TextureView view = new TextureView(this);
        mRteRv.addToHostContainer(view);
        RteEngine.getInstance().setChannelProfile(1);
        RteEngine.getInstance().setClientRole(2);
        RteEngine.getInstance().setRemoteView((int) anchor.getUserBase().getUid(), view);
        joinChannel(rtcConfig);
        playedRtcConfig = rtcConfig;
        if (anchor.getLive().priceInPeriodOn()) {
            handler.sendMessageDelayed(handler.obtainMessage(LivePlayHandler.MSG_TIME_CHARGE, rtcConfig), 5000L);
        }
    }

    private void onRoomEntryResponse(BaseResponse<RoomEntry> response) {
        if (!response.isOk()) {
            ToastUtil.showShortToast(this, response.getMessage());
            onEntryFailed();
            return;
        }
        roomEntry = response.getData();
        seatDtos = SeatDtoManager.convertSeatFull(roomEntry.getRoomFull().getSeats());
        seatIndex = findSelfSeatIndex();
        inForeground = seatIndex > -1;
        RteEngine.getInstance().setChannelProfile(1);
        RteEngine.getInstance().setClientRole(seatIndex > -1 ? 1 : 2);
        OnSeatClickListener seatClickListener = new OnSeatClickListener() {
            @Override
            public void onSeatClick(int index, SeatDto seatDto) {
                if (seatDto != null && seatDto.getUser() != null) {
                    showProfileOf(getRoomId(), seatDto.getUser().getUid());
                } else if (seatDto != null) {
                    showSeatManage(seatDto);
                }
            }

            @Override
            public void onSeatLongClick(int index, SeatDto seatDto) {
            }
        };
        if (anchor.getLive().isSixRoom()) {
            mRteRv.setMode(Mode.GUESTLIVE6);
            mRteRv.getGuest9View().setSeatDtos(seatDtos);
            mRteRv.getGuest9View().setOnSeatClickListener(seatClickListener);
            roomViewModel.setRoomEntryLive(roomEntry);
        } else {
            mRteRv.setMode(roomEntry.isLudoRoom() ? Mode.AUDIOLIVE9_GAME : Mode.AUDIOLIVE9);
            mRteRv.getAudio9View().setSeatDtos(seatDtos);
            mRteRv.getAudio9View().setOnSeatClickListener(seatClickListener);
            audioRoomViewModel.setRoomEntry(roomEntry);
        }
        if (seatIndex > -1) {
            mRteRv.post(seatTouch);
        }
        updateSelfVideo();
        joinChannel(roomEntry.getRtcConfig());
        hideCovers();
    }

    /** An empty seat: the seat dialog, with its sit-down button for a viewer seated nowhere. */
    private void showSeatManage(SeatDto seatDto) {
        MultiGuestLiveSeatManageDialog dialog = MultiGuestLiveSeatManageDialog.newInstance();
        dialog.setSeatDto(seatDto);
        dialog.setRoomId(getRoomId());
        dialog.setAudioRoom(!anchor.getLive().isSixRoom());
        dialog.setForceEnabled(anchor.getLive().isSixRoom());
        dialog.setSitDownHidden(seatIndex > -1);
        dialog.show(getSupportFragmentManager(), "multiGuestSeatManageDialog");
    }

    /**
     * The seat dialog's sit-down, the room UI's stand-up and its Join, sent for this viewer (the
     * join list cancels the Join itself); a Ludo join takes the seat it was made for when he sits
     * nowhere yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSeatOperationEvent(SeatOperationEvent event) {
        if (roomEntry == null) {
            return;
        }
        boolean sixRoom = anchor.getLive().isSixRoom();
        if (event.getOperate() == SeatOperationEvent.Operate.Dialog_SITDOWN || event.getOperate() == SeatOperationEvent.Operate.JOIN_GAME
                && seatIndex < 0 && event.getSeatIndex() > -1) {
            // The seat dialog and the invitation's Video ask for a video seat; a Ludo join never does.
            boolean video = event.getOperate() == SeatOperationEvent.Operate.Dialog_SITDOWN && event.getVisible();
            observeOnce(sixRoom ? roomViewModel.sitDown(getRoomId(), event.getSeatIndex(), video, sixRoom, false, 0L)
                    : audioRoomViewModel.sitDown(getRoomId(), event.getSeatIndex(), false, false, 0L), this::onSeatsResponse);
        } else if (event.getOperate() == SeatOperationEvent.Operate.LIVE_FRAGMENT_STANDUP && seatIndex > -1) {
            observeOnce(sixRoom ? roomViewModel.standUp(getRoomId(), seatIndex, sixRoom)
                    : audioRoomViewModel.standUp(getRoomId(), seatIndex), this::onSeatsResponse);
        } else if (event.getOperate() == SeatOperationEvent.Operate.JOIN) {
            observeOnce(roomViewModel.joinRoom(getRoomId()), response -> {
                if (response.isOk()) {
                    // The Join control waits (LiveFragment).
                    EventBus.getDefault().post(new GuestLiveJoinEvent(true));
                } else {
                    ToastUtil.showShortToast(this, response.getMessage());
                }
            });
        } else if (event.getOperate() == SeatOperationEvent.Operate.MicOff || event.getOperate() == SeatOperationEvent.Operate.MicOn) {
            // His Mic, as the anchor's: his recording, apart from the seat's mute (muteLocalAudio).
            RteEngine.getInstance().muteRecordingSignal(event.getOperate() == SeatOperationEvent.Operate.MicOff);
        }
    }

    /** While seated, the seat is kept with a heartbeat every 3 s, as the anchor's is. */
    private final Runnable seatTouch = new Runnable() {
        @Override
        public void run() {
            boolean sixRoom = anchor.getLive().isSixRoom();
            (sixRoom ? roomViewModel.sendTouch(getRoomId(), seatIndex, true) : audioRoomViewModel.touchSeat(getRoomId(), seatIndex))
                    .enqueue(new IgnoredCallback());
            mRteRv.postDelayed(this, 3000L);
        }
    };

    private void onSeatsResponse(BaseResponse<List<SeatFull>> response) {
        if (!response.isOk()) {
            ToastUtil.showShortToast(this, response.getMessage());
            return;
        }
        updateSeats(SeatDtoManager.convertSeatFull(response.getData()));
    }

    /** The room's seat board, as the server's answers and the IM board give it. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRoomMessageEvent(RoomMessageEvent event) {
        PayloadWrapper payload = event.getPayload();
        if (roomEntry != null && payload != null && payload.getPayloadType() == PayloadType.ROOM_SEATS
                && payload.getAnchorUid() == anchor.getUserBase().getUid()) {
            updateSeats(SeatDtoManager.convertMultiGuestLiveSeat(((MultiGuestLiveBoard) payload.getPayload()).getSeats()));
        }
    }

    /** The host's invitation to a seat, when it is for this viewer: he takes the seat or refuses. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSeatInviteEvent(RoomMessageEvent event) {
        PayloadWrapper payload = event.getPayload();
        if (roomEntry == null || payload == null || payload.getPayloadType() != PayloadType.ROOM_SITDOWN
                || payload.getAnchorUid() != anchor.getUserBase().getUid()) {
            return;
        }
        MultiGuestLiveSeatInvite invite = (MultiGuestLiveSeatInvite) payload.getPayload();
        if (invite.getUserId() == UserManager.getInstance().getUser().getUid()) {
            MultiGuestInviteDialog.newInstance(getRoomId(), invite.getOperateUserId(), invite.getSeatIndex(),
                    !anchor.getLive().isSixRoom()).show(getSupportFragmentManager(), "multiGuestInviteDialog");
        }
    }

    private void updateSeats(List<SeatDto> list) {
        boolean seated = seatIndex > -1;
        applySelfSeatChanges(list);
        SeatDtoManager.merge(seatDtos, list);
        seatIndex = findSelfSeatIndex();
        inForeground = seatIndex > -1;
        if (anchor.getLive().isSixRoom()) {
            mRteRv.getGuest9View().setSeatDtos(seatDtos);
        } else {
            mRteRv.getAudio9View().setSeatDtos(seatDtos);
        }
        if (seated != seatIndex > -1) {
            mRteRv.removeCallbacks(seatTouch);
            if (seatIndex > -1) {
                mRteRv.post(seatTouch);
            }
            EventBus.getDefault().post(new SeatOperationEvent(seatIndex > -1 ? SeatOperationEvent.Operate.SITDOWN
                    : SeatOperationEvent.Operate.STANDUP, 0L));
        }
        updateSelfVideo();
    }

    /**
     * His own video seat sends his camera, as LivePushActivity.startSelfVideo does for the owner's
     * seat: 15 fps at 240x240 through the beauty preprocessor into the engine, his preview in his seat.
     */
    private void updateSelfVideo() {
        int index = seatIndex > -1 && anchor.getLive().isSixRoom() && seatDtos.get(seatIndex).getSeat().video() ? seatIndex : -1;
        if (index == videoSeatIndex) {
            return;
        }
        if (videoSeatIndex > -1) {
            // A seat in video mode keeps its video view while its user stays: it is cleared and shown anew.
            SeatView seatView = mRteRv.getGuest9View().getSeatViews().get(videoSeatIndex);
            seatView.reset();
            seatView.setSeatDto(seatDtos.get(videoSeatIndex));
        }
        stopSelfVideo();
        if (index < 0) {
            return;
        }
        initCamera(240, 240);
        RteEngine.getInstance().setExternalVideoSource(true);
        SurfaceView preview = new SurfaceView(this);
        mRteRv.getGuest9View().getSeatViews().get(index).setVideoMode(true, preview);
        cameraManager.setLocalPreview(preview);
        cameraManager.enablePreprocessor(true);
        cameraManager.startCapture();
        videoConsumer.start();
        videoSeatIndex = index;
    }

    /** His video seat's camera stops: he stood up, leaves, or the small window captures it itself. */
    private void stopSelfVideo() {
        if (videoSeatIndex > -1) {
            cameraManager.stopCapture();
            videoConsumer.stop();
            videoSeatIndex = -1;
        }
    }

    /**
     * His own seat's changes reach the engine through the seat handlers, as on the anchor's screen:
     * sitting down, the broadcaster role and the seat's mute; a change of that mute while seated;
     * standing up, muted and the audience role. The old seats are read before the merge.
     */
    private void applySelfSeatChanges(List<SeatDto> list) {
        long selfId = UserManager.getInstance().getUser().getUid();
        GuestSeatHandler guestHandler = new GuestEmptyHandler(new GuestSitdownHandler(new GuestStandupHandler(new GuestStatusHandler(null))));
        AudioSeatHandler audioHandler = new EmptyHandler(new SitdownHandler(new StandupHandler(new KeepOrChangeHandler(null))));
        OnAudioSeatListener audioListener = new OnAudioSeatListener() {
            // The heartbeat follows his seat in updateSeats.
            @Override
            public void onSeatStandUp(int index, long uid) {
            }

            @Override
            public void onSeatSitDown(int index, long uid) {
            }
        };
        for (int i = 0; i < list.size(); i++) {
            SeatViewRefreshInfo info = new SeatViewRefreshInfo(getRoomId(), selfId, i < seatDtos.size() ? seatDtos.get(i) : null, list.get(i));
            if (anchor.getLive().isSixRoom()) {
                guestHandler.handle(info, null);
            } else {
                audioHandler.handle(info, audioListener);
            }
        }
    }

    /**
     * The room's Ludo table, as LivePushActivity shows it: the game layout with the board while a
     * table is open, the plain seats once it closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLudoMessageEvent(RoomMessageEvent event) {
        PayloadWrapper payload = event.getPayload();
        if (roomEntry == null || payload == null || payload.getAnchorUid() != anchor.getUserBase().getUid()) {
            return;
        }
        if (payload.getPayload() instanceof LudoChessEntity) {
            LudoChessEntity table = (LudoChessEntity) payload.getPayload();
            switchAudioMode(table.getLudoGameStatus() == LudoChessEntity.GameStatus.unOpen ? Mode.AUDIOLIVE9 : Mode.AUDIOLIVE9_GAME);
            LudoChessGameView game = mRteRv.getLudoChessGameView();
            if (game != null) {
                game.setRoomAndOwner(table.getRoomId(), anchor.getUserBase().getUid());
                game.setSeats(seatDtos);
                if (game.getViewModel() == null) {
                    game.setViewModel(ViewModelProviders.of(this).get(LudoChessViewModel.class));
                }
                game.updateGameData(table);
            }
        } else if (payload.getPayload() instanceof LudoStartFailEntity && mRteRv.getLudoChessGameView() != null) {
            mRteRv.getLudoChessGameView().onStartGameFailed((LudoStartFailEntity) payload.getPayload());
        }
    }

    /** The seat view is built anew for another layout: it takes the seats and the seat taps of the old one. */
    private void switchAudioMode(Mode mode) {
        if (mRteRv.getMode() == mode) {
            return;
        }
        OnSeatClickListener listener = mRteRv.getAudio9View().getOnSeatClickListener();
        mRteRv.setMode(mode);
        mRteRv.getAudio9View().setSeatDtos(seatDtos);
        mRteRv.getAudio9View().setOnSeatClickListener(listener);
    }

    private void joinChannel(com.tt.tomato.data.model.RtcConfig rtcConfig) {
        User user = UserManager.getInstance().getUser();
        if (user == null || rtcConfig == null) {
            return;
        }
        RteEngine.getInstance().joinChannel(rtcConfig.getToken(), rtcConfig.getChannel(), (int) user.getUid(), rtcConfig.getUsername());
    }

    private void onEntryFailed() {
        // A list can go on to the next room; a single room closes.
        if (anchors != null && position + 1 < anchors.size()) {
            slideTo(position + 1);
        } else {
            finish();
        }
    }

    /**
     * Leaves the channel, the topic and the server side of the room this screen shows.
     */
    private void leaveRoom() {
        handler.removeCallbacksAndMessages(null);
        if (anchor == null || anchor.getLive() == null) {
            return;
        }
        Live live = anchor.getLive();
        long uid = anchor.getUserBase().getUid();
        mRteRv.removeCallbacks(seatTouch);
        stopGuestTouch();
        stopSelfVideo();
        RteEngine.getInstance().leaveChannel();
        if (live.Room()) {
            TopicSubscriber.unsubscribeRoom(uid);
            if (live.isSixRoom()) {
                roomViewModel.exitRoom(live.getRoomId()).enqueue(new IgnoredCallback());
            } else {
                audioRoomViewModel.exitRoomCall(live.getRoomId()).enqueue(new IgnoredCallback());
            }
        } else {
            TopicSubscriber.unsubscribeLive(uid);
            observeOnce(ServiceFactory.create(LiveService.class).exitLive(new BaseParam<>(new ExitLiveParam(live.getLiveId()))), response -> {
            });
        }
        InLiveRoom.roomIdHigh = 0;
        mRteRv.clearViews();
    }

    /**
     * Observes a one-shot request and drops the observer after its answer.
     */
    private static <T> void observeOnce(LiveData<T> liveData, Observer<T> observer) {
        liveData.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                liveData.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }

    private static class IgnoredCallback implements retrofit2.Callback<BaseResponse> {
        @Override
        public void onResponse(retrofit2.Call<BaseResponse> call, retrofit2.Response<BaseResponse> response) {
        }

        @Override
        public void onFailure(retrofit2.Call<BaseResponse> call, Throwable t) {
            LogUtil.logWarning(TAG, "exit room failed", t);
        }
    }

    // ---- while watching: the per-period charge and the watch report, as the small window runs them ----

    /** Charges the next period 5 s on; only a success queues the one after. */
    private void chargePeriod(com.tt.tomato.data.model.RtcConfig rtcConfig) {
        Live live = anchor.getLive();
        observeOnce(liveViewModel.enterTimeChargeLive(live.getLiveId(), rtcConfig), response -> {
            // Left, or slid to another room, while the charge was under way.
            if (isDestroyed() || live != anchor.getLive()) {
                return;
            }
            if (response.isOk()) {
                if (response.getData().getAccount().getJewel() < response.getData().getPriceInPeriod()) {
                    ToastUtil.showShortToast(this, R.string.unbalance_for_next_time);
                }
                handler.sendMessageDelayed(handler.obtainMessage(LivePlayHandler.MSG_TIME_CHARGE, rtcConfig), 5000L);
                return;
            }
            RteEngine.getInstance().stopRemoteStreams();
            if (response.getCode() == ResponseCode.F_BALANCE) {
                DiamondInsufficientDialog dialog = new DiamondInsufficientDialog();
                dialog.setCancelListener(v -> finish());
                dialog.setRechargeListener(v -> {
                    dialog.dismissAllowingStateLoss();
                    startActivity(WalletActivity.createIntent(this, false));
                });
                dialog.show(getSupportFragmentManager(), "diamondInsufficientDialog");
            }
        });
    }

    /** Tells the server that this viewer watches the anchor, and in which kind of room. */
    private void reportWatch() {
        Live live = anchor.getLive();
        String type = live.Room() ? live.isSixRoom() ? "sixRoom" : "voice" : "live";
        observeOnce(liveViewModel.touchAudience(anchor.getUserBase().getUid(), type), response -> {
        });
    }

    private static class LivePlayHandler extends Handler {

        private static final int MSG_TIME_CHARGE = 1;
        private static final int MSG_WATCH_REPORT = 4;
        private final WeakReference<LivePlayActivity> activityRef;

        LivePlayHandler(LivePlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlayActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TIME_CHARGE:
                    activity.chargePeriod((com.tt.tomato.data.model.RtcConfig) msg.obj);
                    break;
                case MSG_WATCH_REPORT:
                    // Every 30 s until leaveRoom or onDestroy clears the handler.
                    sendEmptyMessageDelayed(MSG_WATCH_REPORT, 30000L);
                    activity.reportWatch();
                    break;
                default:
                    break;
            }
        }
    }

    // ---- sliding between rooms ----

    private void updateSlideEnabled() {
        if (mSlideLsv == null) {
            return;
        }
        boolean list = anchors != null;
        mSlideLsv.setUpSlideEnabled(list && position + 1 < anchors.size());
        mSlideLsv.setDownSlideEnabled(list && position > 0);
    }

    private void showCovers(String cover) {
        mNextCoverIv.setVisibility(View.VISIBLE);
        mNextCoverIv.setTranslationY(0);
        mNextCoverIv.loadCover(cover);
        mNextCoverIv.showLoading();
    }

    private void hideCovers() {
        // The cover's first hiding since entry brings in the room's controls (LiveFragment's load animation).
        if (mNextCoverIv.getVisibility() == View.VISIBLE) {
            containerFragment.dismissLivePanel();
        }
        mNextCoverIv.hideLoading();
        mNextCoverIv.startFadeAnimation();
        resetCovers();
    }

    private void resetCovers() {
        int height = mSlideLsv.getHeight();
        mPreCoverIv.setTranslationY(-height);
        if (mNextCoverIv.getVisibility() != View.VISIBLE) {
            mNextCoverIv.setTranslationY(height);
        }
    }

    private void slideTo(int index) {
        if (anchors == null || index < 0 || index >= anchors.size()) {
            return;
        }
        leaveRoom();
        position = index;
        anchor = anchors.get(index);
        updateSlideEnabled();
        containerFragment.setMultiGuest(isRoom());
        containerFragment.updateAnchor(anchor);
        enterRoom();
    }

    private void animateCover(LiveRoomLoadView cover, float to, Runnable end) {
        sliding = true;
        cover.animate().translationY(to).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cover.animate().setListener(null);
                sliding = false;
                if (end != null) {
                    end.run();
                }
            }
        }).start();
    }

    private class SlideListener implements LiveSlideView.OnSlideListener {
        @Override
        public void onDraggingUp(int distance) {
            if (sliding) return;
            Anchor next = anchors.get(position + 1);
            mNextCoverIv.setVisibility(View.VISIBLE);
            mNextCoverIv.setTranslationY(mSlideLsv.getHeight() + distance);
            if (next.getLive() != null) mNextCoverIv.loadCover(next.getLive().getCover());
        }

        @Override
        public void onDraggingDown(int distance) {
            if (sliding) return;
            Anchor pre = anchors.get(position - 1);
            mPreCoverIv.setVisibility(View.VISIBLE);
            mPreCoverIv.setTranslationY(distance - mSlideLsv.getHeight());
            if (pre.getLive() != null) mPreCoverIv.loadCover(pre.getLive().getCover());
        }

        @Override
        public void onCancelUp() {
            animateCover(mNextCoverIv, mSlideLsv.getHeight(), null);
        }

        @Override
        public void onCancelDown() {
            animateCover(mPreCoverIv, -mSlideLsv.getHeight(), null);
        }

        @Override
        public void onSwipeUp() {
            animateCover(mNextCoverIv, 0, () -> slideTo(position + 1));
        }

        @Override
        public void onSwipeDown() {
            animateCover(mPreCoverIv, 0, () -> {
                // The previous cover now covers the screen: it stands in as the loading cover.
                mPreCoverIv.setVisibility(View.INVISIBLE);
                slideTo(position - 1);
            });
        }
    }

    // ---- what the room UI asks of its host ----

    public Anchor getAnchor() {
        return anchor;
    }

    public GiftList getGiftList() {
        return giftList;
    }

    public List<SeatDto> getSeatList() {
        return seatDtos;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    /** This user's own seat, null when seated nowhere. */
    public SeatDto getSelectedSeat() {
        if (seatDtos == null || seatIndex < 0 || seatIndex >= seatDtos.size()) {
            return null;
        }
        return seatDtos.get(seatIndex);
    }

    public List<SeatLocation> getSeatLocations() {
        if (mRteRv == null || roomEntry == null) {
            return null;
        }
        return anchor.getLive().isSixRoom() ? mRteRv.getGuest9View().getSeatLocation() : mRteRv.getAudio9View().getSeatLocation();
    }

    private long getRoomId() {
        return anchor.getLive().Room() ? anchor.getLive().getRoomId() : anchor.getLive().getLiveId();
    }

    private int findSelfSeatIndex() {
        User user = UserManager.getInstance().getUser();
        if (user == null || seatDtos == null) {
            return -1;
        }
        for (int i = 0; i < seatDtos.size(); i++) {
            SeatDto.User seatUser = seatDtos.get(i).getUser();
            if (seatUser != null && seatUser.getUid() == user.getUid()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the profile of a user in this room, with the seat the user holds, if any.
     */
    public void showProfileOf(long roomId, long uid) {
        SeatDto seatDto = null;
        if (seatDtos != null) {
            for (SeatDto item : seatDtos) {
                if (item.getUser() != null && item.getUser().getUid() == uid) {
                    seatDto = item;
                    break;
                }
            }
        }
        boolean inRoom = roomEntry != null;
        ProfileDialog dialog = ProfileDialog.newInstance(roomId, uid, inRoom, inRoom && !anchor.getLive().isSixRoom());
        if (inRoom && seatDto != null) {
            dialog.setSeatDto(seatDto);
            dialog.setSeatOperable(seatIndex > -1);
            dialog.setSixRoom(anchor.getLive().isSixRoom());
        }
        dialog.show(getSupportFragmentManager(), "profileDialog");
    }

    /**
     * While set, this screen no longer counts as playing, so a room picked from the finish page
     * may open.
     */
    public void setGuestAudioMode(boolean guestAudioMode) {
        this.guestAudioMode = guestAudioMode;
        playing = !guestAudioMode;
    }

    /**
     * A live that the floating window may carry: entered, and not a secret one without access.
     */
    public boolean canEnterFloatingWindow() {
        if (roomEntry != null) {
            return true;
        }
        return LiveFloatingService.resolveRtcConfig(entryData, playedRtcConfig, playedRtcConfig).getFirst();
    }

    /**
     * Moves the room into the floating window; a guest of the live is asked first, until he ticks
     * the box not to be asked again.
     */
    public void minimize() {
        if (liveGuest && CommonSharedPreUtils.isGuestMinimizeConfirm(CommonSharedPreUtils.getCommonPreferences())) {
            LiveGuestMinimizeConfirmDialog.newInstance(keepReminding -> {
                CommonSharedPreUtils.setGuestMinimizeConfirm(CommonSharedPreUtils.getCommonPreferences(), keepReminding);
                moveToFloatingWindow();
            }).show(getSupportFragmentManager(), "liveGuestMinimizeConfirmDialog");
        } else {
            moveToFloatingWindow();
        }
    }

    /**
     * Moves the room into the floating window and closes this screen; the channel stays joined.
     */
    private void moveToFloatingWindow() {
        boolean guest = liveGuest;
        boolean switched = switchedCamera;
        // His seat goes on in the small window, which captures and keeps it itself.
        mRteRv.removeCallbacks(seatTouch);
        stopGuestTouch();
        stopSelfVideo();
        boolean started;
        if (roomEntry != null) {
            boolean audioRoom = !anchor.getLive().isSixRoom();
            started = LiveFloatingService.startRoomFloating(this, anchor, audioRoom, !audioRoom, seatIndex > -1, false,
                    roomEntry.getRtcConfig(), roomEntry.getRoomFull(), seatIndex, switched);
        } else {
            started = LiveFloatingService.tryStartFloating(this, entryData, anchor, null, playedRtcConfig,
                    playedRtcConfig, guest, liveGuestVideo, switched);
        }
        // Without the overlay permission no window starts: the room is left, and the setting shown.
        minimized = started && FloatingWindowHelper.checkOverlayPermission(this, true);
        finish();
    }

    /**
     * The close button and back: a room that the floating window may carry asks first.
     */
    public void handleBackPressed() {
        if (!canEnterFloatingWindow()) {
            finish();
            return;
        }
        LivePlayCloseDialog.newInstance(new LivePlayCloseDialog.CloseClickCallback() {
            @Override
            public void onFloatClick() {
                minimize();
            }

            @Override
            public void onCloseClick() {
                finish();
            }
        }).show(getSupportFragmentManager(), "livePlayCloseDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == EventType.JUMP_LIVE_FROM_FLOATING_TO_RECHARGE) {
            EventBus.getDefault().removeStickyEvent(event);
            startActivity(WalletActivity.createIntent(this, false));
        }
    }

    /** When the anchor ends, the viewer's end screen, as LivePushActivity shows the host's. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveMessageEvent(LiveMessageEvent event) {
        PayloadWrapper payload = event.getPayload();
        if (payload != null && payload.getPayloadType() == PayloadType.LIVE_STREAMING_COMPLETE
                && payload.getAnchorUid() == anchor.getUserBase().getUid()) {
            FragmentUtil.dismissDialogFragments(getSupportFragmentManager());
            containerFragment.showSpecialFragment(UserLiveFinishFragment.newInstance((LiveComplete) payload.getPayload(), false));
        }
    }

    /**
     * What the server sends this viewer alone (the live's unicast topic): a kick leaves the room, a
     * mute keeps him out of the chat (LiveFragment reads the record), the anchor's acceptance seats
     * him as a guest. LIVE_ADMIN needs nothing here: ProfileDialog asks for his rights as it opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSelfLiveMessageEvent(LiveMessageEvent event) {
        PayloadWrapper payload = event.getPayload();
        if (payload == null || payload.getAnchorUid() != anchor.getUserBase().getUid()) {
            return;
        }
        switch (payload.getPayloadType()) {
            case LIVE_KICK:
                ToastUtil.showShortToast(this, R.string.you_have_been_kicked_out);
                finish();
                break;
            case LIVE_FORBID:
                if (((Onoff) payload.getPayload()).isOn()) {
                    new LiveForbidRecordManager().save(UserManager.getInstance().getUser().getUid(), anchor.getLive().getLiveId());
                }
                break;
            case LIVE_RTC_ACCEPT:
                if (!liveGuest) {
                    liveGuest = true;
                    liveGuestVideo = ((GuestLiveHello) payload.getPayload()).getUser().video();
                    mRteRv.post(guestTouch);
                    startGuestCapture();
                }
                break;
            default:
                break;
        }
    }

    /** The guest hung up himself (GuestLiveDialog). */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onHangupEvent(HangupEvent event) {
        stopGuestTouch();
    }

    /** A face tapped in the room's lists (viewers, admins, guests, invitations): its card. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onProfileDialogEvent(ProfileDialogEvent event) {
        showProfileOf(getRoomId(), event.getUserId());
    }

    /** The end screen's close leaves the room. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveFinish(LiveFinishEvent event) {
        if (event.getFinished()) {
            finish();
        }
    }

    /** A video guest's flip switches his camera; the small window, if he minimises, captures with the one he chose. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onCameraSwitchEvent(CarmeraSwitchEvent event) {
        switchedCamera = !switchedCamera;
        if (liveGuest && liveGuestVideo) {
            cameraManager.switchCamera();
            RteEngine.getInstance().setAutoMirrorMode();
        }
    }

    /** The guest view's hang-up: asked first, then sent; onHangupEvent then ends his seat here. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onHangupConfirmEvent(HangupConfirmEvent event) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(getString(R.string.hangup_guestlive_confirm));
        dialog.setCancelClickListener(view -> dialog.dismissAllowingStateLoss());
        dialog.setOkClickListener(view -> {
            dialog.dismissAllowingStateLoss();
            observeOnce(ViewModelProviders.of(this).get(GuestLiveViewModel.class).hangUpGuest(anchor.getLive().getLiveId()), response -> {
                if (response.isOk()) {
                    EventBus.getDefault().post(new HangupEvent());
                } else {
                    ToastUtil.showShortToast(this, response.getMessage());
                }
            });
        });
        dialog.show(getSupportFragmentManager(), "hangupConfirmDialog");
    }

    /** While he sits as a guest, the seat is kept with a heartbeat every 4 s, as the floating window keeps it. */
    private final Runnable guestTouch = new Runnable() {
        @Override
        public void run() {
            ViewModelProviders.of(LivePlayActivity.this).get(GuestLiveViewModel.class).touchLive(anchor.getLive().getLiveId())
                    .enqueue(new IgnoredCallback());
            mRteRv.postDelayed(this, 4000L);
        }
    };

    /**
     * He sends to the live as its guest, as the small window's guest does: the broadcaster role and,
     * by video, his camera, which he sees in the guest card where the anchor shows him.
     */
    private void startGuestCapture() {
        VideoEncoderConfiguration encoder = new VideoEncoderConfiguration();
        encoder.dimensions = new VideoEncoderConfiguration.VideoDimensions(450, 360);
        encoder.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
        RteEngine.getInstance().setVideoEncoderConfiguration(encoder);
        RteEngine.getInstance().setClientRole(1);
        RteEngine.getInstance().muteLocalAudio(false);
        if (!liveGuestVideo) {
            return;
        }
        initCamera(450, 360);
        RteEngine.getInstance().setExternalVideoSource(true);
        mRteRv.setMode(Mode.GUESTLIVE1);
        TextureView preview = new TextureView(this);
        mRteRv.addToCardContent(preview);
        cameraManager.setLocalPreview(preview);
        cameraManager.startCapture();
        videoConsumer.start();
    }

    /** His camera with the beauty preprocessor, made once; each capture sets its own size at 15 fps. */
    private void initCamera(int width, int height) {
        if (cameraManager == null) {
            BeautyFilter beautyFilter = new BeautyFilter(this, null, null);
            beautyFilter.loadSettings();
            cameraManager = new CameraVideoManager(this, new BeautyPreprocessor(beautyFilter.getRenderer()));
            videoConsumer = new VideoConsumer();
            videoConsumer.setFrameListener(frame -> RteEngine.getInstance().pushVideoFrame(frame));
        }
        cameraManager.setFrameRate(15);
        cameraManager.setPictureSize(width, height);
    }

    /** His seat ends here: the heartbeats and his camera stop, and he only watches again. */
    private void stopGuestTouch() {
        if (liveGuest) {
            if (liveGuestVideo) {
                cameraManager.stopCapture();
                videoConsumer.stop();
                mRteRv.setMode(Mode.LIVE);
            }
            RteEngine.getInstance().setClientRole(2);
        }
        liveGuest = false;
        switchedCamera = false;
        mRteRv.removeCallbacks(guestTouch);
    }
}
