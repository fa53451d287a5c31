/*
 * Runs the host side of a broadcast. The screen starts from a LivePrepare extra with a settings
 * fragment over the camera preview, then moves into a single live, a multi-guest video room or an
 * audio room, depending on which view model emits an entry. Camera frames go through
 * BeautyPreprocessor to VideoConsumer, and onVideoFrame pushes them into RteEngine while
 * liveActive is set; while the screen is stopped, a placeholder image loop can be pushed instead.
 * Server messages arrive as EventBus events and are routed to the PK, guest-link, seat, effect and
 * ludo handlers. LivePushHandler runs the keep-alive touches, timeouts and periodic reports, and
 * releaseLive tears everything down once, guarded by destroyed.
 */
package com.tt.tomato.ui.live.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tt.im.api.events.BaseOpEvent;
import com.tt.im.api.events.mqtt.SubscribeTopicEvent;
import com.tt.im.mqtt.Subscription;
import com.tt.im.util.coroutine.CoroutineTaskExecutor;
import com.tt.tomato.R;
import com.tt.tomato.analytics.FirebaseCrash;
import com.tt.tomato.data.http.PlainCallback;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.im.payload.DynamicEffect;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveBoard;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveHello;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser;
import com.tt.tomato.data.im.payload.live.LiveChatEmoticon;
import com.tt.tomato.data.im.payload.live.LiveComplete;
import com.tt.tomato.data.im.payload.live.LiveUser;
import com.tt.tomato.data.im.payload.pk.PkBoard;
import com.tt.tomato.data.im.payload.pk.PkUser;
import com.tt.tomato.data.im.payload.room.MultiGuestLiveBoard;
import com.tt.tomato.data.im.payload.room.RoomChange;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.GameRoomEntry;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LiveDetail;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveFull;
import com.tt.tomato.data.model.LiveInfo;
import com.tt.tomato.data.model.LiveOnData;
import com.tt.tomato.data.model.LivePrepare;
import com.tt.tomato.data.model.Music;
import com.tt.tomato.data.model.PushVideoProfile;
import com.tt.tomato.data.model.Room;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.RoomFull;
import com.tt.tomato.data.model.RtcConfig;
import com.tt.tomato.data.model.RtcVideoProfile;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.data.model.SeatFull;
import com.tt.tomato.data.model.SeatLocation;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.ludo_chess.LudoChessEntity;
import com.tt.tomato.data.model.ludo_chess.LudoStartFailEntity;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.data.model.manager.LiveEffectManager;
import com.tt.tomato.data.model.manager.SeatDtoManager;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.CarmeraSwitchEvent;
import com.tt.tomato.event.HangupConfirmEvent;
import com.tt.tomato.event.HangupEvent;
import com.tt.tomato.event.LiveFinishEvent;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.event.LiveTransformEvent;
import com.tt.tomato.event.LocationEvent;
import com.tt.tomato.event.ProfileDialogEvent;
import com.tt.tomato.event.QuitPkEvent;
import com.tt.tomato.event.RoomBgEvent;
import com.tt.tomato.event.RoomMessageEvent;
import com.tt.tomato.event.RtcConfigEvent;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.faceunity.FURenderer;
import com.tt.tomato.faceunity.entity.Effect;
import com.tt.tomato.faceunity.entity.Filter;
import com.tt.tomato.filter.Beauty;
import com.tt.tomato.filter.BeautyFilter;
import com.tt.tomato.filter.BeautyPreprocessor;
import com.tt.tomato.filter.EffectEnum;
import com.tt.tomato.rte.RtcListener;
import com.tt.tomato.rte.RteEngine;
import com.tt.tomato.rte.TranscodingUtil;
import com.tt.tomato.rte.fu.VideoConsumer;
import com.tt.tomato.rte.state.RtcState;
import com.tt.tomato.rte.state.RtcStateLiveData;
import com.tt.tomato.service.lbs.LocationInfo;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.gift.dialog.ReceiveGiftStickerDialog;
import com.tt.tomato.ui.gift.utils.GiftSharedPreUtils;
import com.tt.tomato.ui.live.InLiveRoom;
import com.tt.tomato.ui.live.dialog.EffectSettingDialog;
import com.tt.tomato.ui.live.dialog.MultiGuestCloseExitConfirmDialog;
import com.tt.tomato.ui.live.dialog.MultiGuestLiveSeatManageDialog;
import com.tt.tomato.ui.live.dialog.MusicDialog;
import com.tt.tomato.ui.live.dialog.ProfileDialog;
import com.tt.tomato.ui.live.fragment.LiveContainerFragment;
import com.tt.tomato.ui.live.fragment.LiveSettingFragment;
import com.tt.tomato.ui.live.fragment.livefinish.HostLiveFinishFragment;
import com.tt.tomato.ui.live.ludo_chess.LudoChessGameView;
import com.tt.tomato.ui.live.multiaudiolive.AudioSeatHandler;
import com.tt.tomato.ui.live.multiaudiolive.EmptyHandler;
import com.tt.tomato.ui.live.multiaudiolive.KeepOrChangeHandler;
import com.tt.tomato.ui.live.multiaudiolive.OnAudioSeatListener;
import com.tt.tomato.ui.live.multiaudiolive.SitdownHandler;
import com.tt.tomato.ui.live.multiaudiolive.StandupHandler;
import com.tt.tomato.ui.live.multiguestlive.GuestEmptyHandler;
import com.tt.tomato.ui.live.multiguestlive.GuestSitdownHandler;
import com.tt.tomato.ui.live.multiguestlive.GuestStandupHandler;
import com.tt.tomato.ui.live.multiguestlive.GuestStatusHandler;
import com.tt.tomato.ui.live.multiguestlive.OnGuestSeatListener;
import com.tt.tomato.ui.live.multiguestlive.SeatViewRefreshInfo;
import com.tt.tomato.ui.live.service.LiveFloatingService;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.MusicControllView;
import com.tt.tomato.ui.widget.multiaudiolive.AudioLive9View;
import com.tt.tomato.ui.widget.multiaudiolive.AudioSeatView;
import com.tt.tomato.ui.widget.multiaudiolive.OnSeatClickListener;
import com.tt.tomato.ui.widget.multiguestlive.GuestLiveView;
import com.tt.tomato.ui.widget.multiguestlive.SeatView;
import com.tt.tomato.ui.widget.rte.Mode;
import com.tt.tomato.ui.widget.rte.RteHostView;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.util.FragmentUtil;
import com.tt.tomato.util.GameUtil;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.BeautyViewModel;
import com.tt.tomato.vm.EffectViewModel;
import com.tt.tomato.vm.FilterViewModel;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.GuestLiveViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.LudoChessViewModel;
import com.tt.tomato.vm.MusicViewModel;
import com.tt.tomato.vm.PkViewModel;
import com.tt.tomato.vm.RoomViewModel;

import io.agora.base.VideoFrame;
import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.LeaveChannelOptions;
import io.agora.rtc2.video.ChannelMediaInfo;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class LivePushActivity extends BaseActivity implements RtcListener, SensorEventListener, FURenderer.OnTrackingStatusChangedListener, FURenderer.OnBundleLoadCompleteListener {

    /**
     * Static, so other classes can read it. It is true from the moment a live or room becomes
     * active until a stop or close response, or releaseLive, clears it. It gates frame pushing,
     * topic resubscription, face tracking and the reconnect dialog.
     */
    public static boolean liveActive;
    /**
     * Static flag set once the broadcast has ended. It stops the keep-alive loops, message
     * handling and sensor registration in onResume. initExtras resets it to false for each new
     * session.
     */
    public static boolean liveStopped;
    @BindView(R.id.live_push_tv_countdown)
    LottieAnimationView mCountdownTv;
    @BindView(R.id.live_push_tv_effect_des)
    AppCompatTextView mEffectDesTv;
    @BindView(R.id.live_push_tv_face_tip)
    AppCompatTextView mFaceTipTv;
    @BindView(R.id.live_push_rv_rte)
    RteHostView mRteRv;
    private LiveSettingFragment settingFragment;
    /**
     * Uid the engine assigned in onJoinChannelSuccess. It stays null until then, which is why
     * isNotLocalUid compares with Objects.equals rather than unboxing.
     */
    private Integer localUid;
    private SensorManager sensorManager;
    private VideoEncoderConfiguration guestEncoderConfig;
    private LiveContainerFragment containerFragment;
    private boolean faceDetected;
    /**
     * Source channel for the PK media relay, paired with destRtcConfig. A RtcConfigEvent
     * overwrites both, while handlePkBegin only fills whichever one is still null.
     */
    private RtcConfig srcRtcConfig;
    private GuestLiveViewModel guestLiveViewModel;
    private OnSeatClickListener seatClickListener;
    /**
     * Current seat list for whichever room mode is active. It is replaced on room entry and merged
     * with each seat board. Seat lookups index it by seat number, so the position in the list is
     * expected to equal the seat index.
     */
    private List<SeatDto> seatDtos;
    private boolean audioRoomMode;
    private LiveEffectManager effectManager;
    private BeautyViewModel beautyViewModel;
    private boolean gameEnabled;
    private AudioSeatHandler audioSeatHandler;
    /**
     * When true, onStop leaves capture running instead of starting the push image loop, and
     * releaseLive keeps the topic subscription.
     */
    private boolean skipCleanup;
    private OnAudioSeatListener audioSeatListener;
    private PkViewModel pkViewModel;
    private boolean pkActive;
    private GuestEmptyHandler guestEmptyHandler;
    private VideoEncoderConfiguration pkEncoderConfig;
    private AudioSeatHandler audioStandupHandler;
    private LudoChessViewModel ludoChessViewModel;
    /**
     * Uids currently in the channel, each stored as both key and value and including the local
     * one. The transcoding layouts receive it, and handleUserJoined uses its size to decide
     * whether a PK opponent still needs a view.
     */
    private HashMap<Integer, Integer> uidMap;
    private VideoEncoderConfiguration pushEncoderConfig;
    private AudioSeatHandler audioEmptyHandler;
    private GuestStatusHandler guestStatusHandler;
    private CameraVideoManager cameraManager;
    private LiveEntryData entryData;
    private String pushStreamUrl;
    private GuestSitdownHandler guestSitdownHandler;
    private GuestLiveUser guestUser;
    private MusicControllView.OnMusicControlListener musicControlListener;
    private OnGuestSeatListener guestSeatListener;
    private MusicViewModel musicViewModel;
    private AudioSeatHandler audioSitdownHandler;
    private RoomViewModel roomViewModel;
    private LiveViewModel liveViewModel;
    private EffectViewModel effectViewModel;
    private boolean sixRoom;
    /**
     * Created in initExtras. Most methods that call handler directly assume initExtras has
     * completed.
     */
    private LivePushHandler handler;
    private VideoEncoderConfiguration gl1EncoderConfig;
    private VideoConsumer videoConsumer;
    private GiftViewModel giftViewModel;
    private RoomEntry roomEntry;
    private RtcConfig destRtcConfig;
    private BeautyFilter beautyFilter;
    private AudioRoomViewModel audioRoomViewModel;
    private FilterViewModel filterViewModel;
    private boolean inRoom;
    private GuestStandupHandler guestStandupHandler;
    /**
     * Set by the first remote video frame. Until then, handlePk shows the opponent's cover image
     * over the PK area.
     */
    private boolean mediaReady;
    private Sensor accelerometer;
    private LivePrepare livePrepare;
    /**
     * True while a single guest is linked in a plain live. It guards handleGuestHello against
     * repeats, and it is what onGuestHangup and handleUserOffline check.
     */
    private boolean guestConnected;
    private final Effect noneEffect = EffectEnum.EffectNone.toEffect();
    /**
     * The user's chosen face effect. restoreEffect returns to it when a gift or dynamic effect
     * finishes, so dynamic effects are applied without touching this field.
     */
    private Effect currentEffect = noneEffect;
    /**
     * Posted with a delay by showEffectDesc to clear and hide the effect description text.
     */
    private final Runnable hideEffectDesRunnable = new Runnable() {

        @Override
        public void run() {
            mEffectDesTv.setText("");
            mEffectDesTv.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Seat this host occupies, or -1 when not seated. It is set optimistically in sitDownGuestSeat
     * and reset to -1 by the stand-up responses.
     */
    private int seatIndex = -1;
    private int lastSeatIndex = -1;
    /**
     * Set by the ToAudio seat operation and cleared by ToVideo. While it is true, applySeatIndex
     * and onGuestSitdownResponse call muteLocalVideo(false).
     */
    private boolean audioSwitched = false;
    private OnBackPressedCallback backCallback = null;
    /**
     * Set at the end of releaseLive, so onDestroy does not run the release a second time after
     * finish already has. It also keeps onStop from starting the image loop during teardown.
     */
    private boolean destroyed = false;
    // uid of the guest whose connection dropped and may come back
    private int offlineUid = -1;
    /**
     * Own PK id, cast to int, used as the uid in the relay destination channel. restartMediaRelay
     * reuses it after a relay failure.
     */
    private int pkUid = -1;

    /**
     * Offers two choices for a room host. Exit leaves seat 0 and the room and finishes the screen;
     * close ends the room for everyone through the close request.
     */
    private void showMultiGuestCloseConfirm() {
        MultiGuestCloseExitConfirmDialog dialog = MultiGuestCloseExitConfirmDialog.newInstance(sixRoom);
        dialog.setExitListener(view -> onExitConfirmed(dialog, view));
        dialog.setCloseListener(view -> onCloseConfirmed(dialog, view));
        dialog.show(getSupportFragmentManager(), "multiGuestLiveCloseConfirmDialog");
    }

    /**
     * Does nothing once liveActive is false, so a late subscription failure after the live ended
     * does not resubscribe. inRoom picks the room topic or the live topic. With no logged-in user,
     * it falls back to the anchor id from InLiveRoom and reports the case.
     */
    private void resubscribeTopic() {
        if (!liveActive) {
            return;
        }

        User user = UserManager.getInstance().getUser();
        if (user != null) {
            long uid = user.getUid();
            if (inRoom) {
                TopicSubscriber.subscribeRoom(uid);
            } else {
                TopicSubscriber.subscribeLive(uid);
            }
        } else {
            if (inRoom) {
                TopicSubscriber.subscribeRoom(InLiveRoom.anchorId);
                FirebaseCrash.INSTANCE.reportException("topic2_room_no_user", String.valueOf(InLiveRoom.anchorId), "");
            } else {
                TopicSubscriber.subscribeLive(InLiveRoom.anchorId);
                FirebaseCrash.INSTANCE.reportException("topic2_live_no_user", String.valueOf(InLiveRoom.anchorId), "");
            }
        }
    }

    /**
     * Does nothing until initCamera has created cameraManager, so the preview view is silently
     * dropped before that.
     */
    private void setLocalPreviewView(TextureView textureView) {
        if (cameraManager != null) {
            cameraManager.setLocalPreview(textureView);
        }
    }

    private void confirmLiveOff(ConfirmDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        stopLive();
    }

    /**
     * The send view is hidden and dialogs are dismissed first, so nothing stays on screen over the
     * finish state. Camera capture stops before the beauty filter that feeds BeautyPreprocessor is
     * released, and the engine leaves last. Any exception is swallowed, so releaseLive still
     * continues and marks itself destroyed.
     */
    private void leaveLiveRoom() {
        try {
            if (containerFragment != null) {
                containerFragment.hideSendView();
            }
            FragmentUtil.dismissDialogFragments(getSupportFragmentManager());
            // releaseCamera nulls cameraManager and videoConsumer. Later onStart or onStop calls
            // then skip them.
            releaseCamera();
            releaseEffects();
            RteEngine.getInstance().resetAndLeave(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Responds to mode changes from RoomViewModel by moving the camera preview to the right view.
     */
    private void applyMode(Mode mode) {
        mRteRv.setMode(mode);
        if (mode == Mode.LIVE) {
            View hostVideoView = mRteRv.getHostVideoView();
            if (hostVideoView instanceof SurfaceView) {
                setLocalPreviewSurface((SurfaceView) hostVideoView);
            } else if (hostVideoView == null) {
                SurfaceView surfaceView = new SurfaceView(this);
                mRteRv.addToHostContainer(surfaceView);
                setLocalPreviewSurface(surfaceView);
            }
        } else if (mode == Mode.GUESTLIVE9_SETTING || mode == Mode.GUESTLIVE6_SETTING) {
            SeatView seatView = mRteRv.getGuest9View().getSeatViews().get(0);
            if (seatView.getVideoView() == null) {
                TextureView textureView = new TextureView(this);
                seatView.setVideoMode(true, textureView);
                setLocalPreviewView(textureView);
            } else {
                setLocalPreviewView((TextureView) seatView.getVideoView());
            }
        }
    }

    /**
     * currentEffect is stored even when no beauty filter exists yet, so restoreEffect can apply it
     * later.
     */
    private void applyEffect(Effect effect) {
        currentEffect = effect;
        if (beautyFilter != null) {
            beautyFilter.applyEffect(effect);
        }
    }

    /**
     * Builds one encoder configuration per layout: solo push, single-guest picture-in-picture
     * (gl1), multi-guest seat and PK. Each configuration uses a fixed portrait orientation, and
     * the active one is swapped with setVideoEncoderConfiguration as the layout changes.
     */
    private void initVideoEncoders() {
        if (livePrepare == null) {
            finish();
        }
        PushVideoProfile pushVideoProfile = livePrepare.getPushVideoProfile();
        RtcVideoProfile pkVideoProfile = livePrepare.getPkVideoProfile();
        RtcVideoProfile gl1VideoProfile = livePrepare.getGl1VideoProfile();
        VideoEncoderConfiguration.ORIENTATION_MODE mode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;

        pushEncoderConfig = new VideoEncoderConfiguration();
        pushEncoderConfig.dimensions = new VideoEncoderConfiguration.VideoDimensions(pushVideoProfile
            .getHeight(), pushVideoProfile.getWidth());
        pushEncoderConfig.minBitrate = pushVideoProfile.getBrmin();
        pushEncoderConfig.bitrate = pushVideoProfile.getBrmax();
        pushEncoderConfig.frameRate = pushVideoProfile.getFps();
        pushEncoderConfig.orientationMode = mode;
        gl1EncoderConfig = new VideoEncoderConfiguration();
        gl1EncoderConfig.dimensions = new VideoEncoderConfiguration.VideoDimensions(gl1VideoProfile
            .getHeight(), gl1VideoProfile.getWidth());
        gl1EncoderConfig.minBitrate = gl1VideoProfile.getBrmin();
        gl1EncoderConfig.bitrate = gl1VideoProfile.getBrmax();
        gl1EncoderConfig.minFrameRate = pkVideoProfile.getFpsMin();
        gl1EncoderConfig.frameRate = gl1VideoProfile.getFpsMax();
        gl1EncoderConfig.orientationMode = mode;
        // The seat encoder sets only size and orientation, so bitrate and frame rate keep the
        // library defaults.
        guestEncoderConfig = new VideoEncoderConfiguration();
        guestEncoderConfig.dimensions = new VideoEncoderConfiguration.VideoDimensions(450, 360);
        guestEncoderConfig.orientationMode = mode;
        pkEncoderConfig = new VideoEncoderConfiguration();
        pkEncoderConfig.dimensions = new VideoEncoderConfiguration.VideoDimensions(pkVideoProfile
            .getHeight(), pkVideoProfile.getWidth());
        pkEncoderConfig.minBitrate = pkVideoProfile.getBrmin();
        pkEncoderConfig.bitrate = pkVideoProfile.getBrmax();
        pkEncoderConfig.minFrameRate = pkVideoProfile.getFpsMin();
        pkEncoderConfig.frameRate = pkVideoProfile.getFpsMax();
        pkEncoderConfig.orientationMode = mode;
    }

    private void showErrorIfFailed(BaseResponse response) {
        if (!response.isOk()) {
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    /**
     * Audio rooms send audio only. The volume indication feeds onAudioVolumeIndication, which
     * drives the speaking animations on each seat.
     */
    private void setupAudioRoomRte() {
        RteEngine.getInstance().enableLocalAudio(true);
        RteEngine.getInstance().setLocalVideoEnabled(false);
        RteEngine.getInstance().setAudioScenario(3);
        RteEngine.getInstance().adjustRecordingSignalVolume(200);
        RteEngine.getInstance().setAudioVolumeIndication(500, 6, false);
    }

    /**
     * Runs when the video-room sit-down does not answer within 15 s. It clears the seat 0 view and
     * asks the server to stand up. Audio rooms have their own timeout path.
     */
    private void resetGuestSeat() {
        if (!audioRoomMode) {
            mRteRv.getGuest9View().getSeatViews().get(0).reset();
            standUpRoomSeat(getRoomId(), 0);
        }
    }

    /**
     * Wires the beauty, filter and effect pickers to the beauty filter. Each observer is bound to
     * this activity's lifecycle.
     */
    private void initViewModels() {
        beautyViewModel = ViewModelProviders.of(this).get(BeautyViewModel.class);
        beautyViewModel.getBusyLive().observe(this, this::onBeautyToggle);
        beautyViewModel.getSelectedBeautyLive().observe(this, this::applyBeauty);
        beautyViewModel.getUpdatedLive().observe(this, this::onBeautyReset);
        filterViewModel = ViewModelProviders.of(this).get(FilterViewModel.class);
        filterViewModel.getSelectedFilterLiveData().observe(this, this::applyFilter);
        effectViewModel = ViewModelProviders.of(this).get(EffectViewModel.class);
        effectViewModel.getEffectLiveData().observe(this, this::applyEffect);
        effectViewModel.getMessageLiveData().observe(this, this::showEffectDesc);
        effectViewModel.getSuccessLiveData().observe(this, this::onEffectSettingClick);
    }

    /**
     * Starts a fresh capture into a new SurfaceView for the host's own seat. Capture is reduced to
     * 15 fps at 240x240, overriding the values initCamera set from the push encoder. The view is
     * placed into the seat only when that seat is marked as video, but capture and the consumer
     * start either way.
     */
    private void startSelfVideo(int index) {
        if (mRteRv.getGuest9View() != null) {
            SeatView seatView = mRteRv.getGuest9View().getSeatViews().get(index);
            UserManager.getInstance().getUser().getAvatar();
            SurfaceView videoCaptureView = new SurfaceView(this);
            initCamera();
            initVideoConsumer();
            // initCamera only creates the manager once, so these calls are what change frame rate
            // and size on an already existing manager.
            cameraManager.setFrameRate(15);
            cameraManager.setPictureSize(240, 240);
            cameraManager.setLocalPreview(videoCaptureView);
            cameraManager.enablePreprocessor(true);
            cameraManager.startCapture();
            videoConsumer.start();
            if (seatView != null && seatView.getSeatDto() != null && seatView.getSeatDto().getSeat().video()) {
                seatView.setVideoMode(true, videoCaptureView);
            }
        }
    }

    /**
     * Replaces whatever fills the container, the settings fragment included, so settingFragment is
     * cleared. Scrolling is allowed only outside rooms, and a non-null anchor starts the fragment
     * with that anchor.
     */
    private void showLiveFragment(Anchor anchor) {
        if (anchor != null) {
            containerFragment = LiveContainerFragment.newInstanceWithAnchor(anchor);
        } else {
            containerFragment = LiveContainerFragment.newInstance();
        }
        // The fragment keeps a reference to this setup; later calls such as setAnchorUid and
        // setRedPacks assume containerFragment is non-null.
        containerFragment.setScrollable(!inRoom);
        containerFragment.setMultiGuest(inRoom);
        containerFragment.setSixRoom(sixRoom);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.live_push_fl_container, containerFragment);
        ft.commit();
        settingFragment = null;
    }

    /**
     * The audio keep-alive, sit-down timeout and live-type report loops are cancelled before the
     * request, so none of them fires against a seat that is being given up.
     */
    private void standUpAudioSeat(long roomId, int index) {
        handler.removeMessages(LivePushHandler.MSG_AUDIO_SEAT_TOUCH);
        handler.removeMessages(LivePushHandler.MSG_AUDIO_SITDOWN_TIMEOUT);
        handler.removeMessages(LivePushHandler.MSG_REPORT_LIVE_TYPE);
        audioRoomViewModel.standUp(roomId, index).observe(this, this::onAudioStandupResponse);
    }

    /**
     * Only the "bgUrl" info type is handled, and every other type is ignored.
     */
    private void handleRoomChange(RoomChange change) {
        String infoType = change.getInfoType();
        switch (infoType) {
            case "bgUrl":
                applyRoomBg(change.getInfoText());
                break;
            default:
                break;
        }
    }

    /**
     * A dynamic effect is pushed straight to the filter without changing currentEffect, so
     * restoreEffect can return to the user's choice when the dynamic effect ends.
     */
    private void applyDynamicEffect(DynamicEffect dynamicEffect) {
        if (beautyFilter != null && dynamicEffect != null) {
            beautyFilter.applyEffect(new Effect(null, dynamicEffect.getPath(), dynamicEffect
                .getMaxFace(), dynamicEffect.getType(), 3, null, null));
        }
    }

    /**
     * Keep-alive for a PK, repeated every 3 s through MSG_PK_TOUCH while the live is not stopped.
     * A failed request also schedules a retry. A F_NOT_FOUND answer means the PK is over, so
     * quitPk runs and no further touch is scheduled.
     */
    private void touchPk() {
        pkViewModel.touch(getLiveIdValue()).enqueue(new PlainCallback<BaseResponse>() {
            @Override
            public void onFailed(String error) {
                LogUtil.logWarning("LivePushActivity", "pk touch");
                if (!liveStopped && handler != null) {
                    handler.sendEmptyMessageDelayed(LivePushHandler.MSG_PK_TOUCH, 3000L);
                }
            }

            @Override
            public void onSucceed(BaseResponse data) {
                if (!liveStopped && handler != null) {
                    // The loop stops here because quitPk removes pending MSG_PK_TOUCH messages and
                    // no new one is sent.
                    if (data.getResponseCode() == ResponseCode.F_NOT_FOUND) {
                        LogUtil.logWarning("LivePushActivity", "pk ended");
                        quitPk();
                        return;
                    }
                    LogUtil.logWarning("LivePushActivity", "pk touch");
                    handler.sendEmptyMessageDelayed(LivePushHandler.MSG_PK_TOUCH, 3000L);
                }
            }
        });
    }

    /**
     * Created lazily and only once. The activity is passed as the context and as both the tracking
     * listener and the bundle-load listener.
     */
    private void initBeautyFilter() {
        if (beautyFilter == null) {
            beautyFilter = new BeautyFilter(this, this, this);
            beautyFilter.loadSettings();
        }
    }

    /**
     * Prepares a placeholder image at the push profile's size and frame rate, plus a listener that
     * forwards its frames. The loop itself is started by onStop and stopped through
     * removePushImageCallbacks in onStart.
     */
    private void setupPushImage() {
        PushVideoProfile videoProfile = livePrepare.getPushVideoProfile();
        RteEngine.getInstance()
            .initYuv(this, R.drawable.bg_host_leave, videoProfile
                .getFps(), videoProfile.getWidth(), videoProfile.getHeight());

        // Placeholder frames reach the engine only while the live is active, so nothing is pushed
        // before the live starts or after it ends.
        RteEngine.getInstance().setFrameListener(frame -> {
            if (liveActive) {
                RteEngine.getInstance().pushVideoFrame(frame);
            }
        });
    }

    private void applyBeauty(Beauty beauty) {
        if (beautyFilter != null) {
            beautyFilter.applyBeauty(beauty);
        }
    }

    /**
     * Descriptions are suppressed during a PK so the overlay stays clear.
     */
    private void showEffectDesc(String desc) {
        if (pkActive) {
            return;
        }

        // Removing the pending hide restarts the 1.5 s timer. For example, if a second description
        // arrives 1 s after the first, it stays visible until 1.5 s after the second.
        mEffectDesTv.removeCallbacks(hideEffectDesRunnable);
        mEffectDesTv.setVisibility(View.VISIBLE);
        mEffectDesTv.setText(desc);
        mEffectDesTv.postDelayed(hideEffectDesRunnable, 1500L);
    }

    /**
     * Every ROOM entry sets the background, so with several entries the last one is the one shown.
     */
    private void setupRoomBg() {
        for (LiveInfo liveInfo : livePrepare.getLiveInfo()) {
            if (liveInfo.getType().equals("ROOM")) {
                mRteRv.setRoomBg(liveInfo.getInfo().getBgUrl());
            }
        }
    }

    /**
     * Compares every occupied seat with the logged-in user's uid, so a user must be logged in.
     */
    private boolean isSelfOnSeat() {
        long selfUid = UserManager.getInstance().getUser().getUid();
        for (SeatDto seatDto : seatDtos) {
            SeatDto.User user = seatDto.getUser();
            if (user != null && user.getUid() == selfUid) {
                return true;
            }
        }
        return false;
    }

    private void hangupGuest() {
        if (guestUser != null) {
            guestLiveViewModel.hangUpByHost(getLiveIdValue(), guestUser.getUid())
                .observe(this, this::onGuestHangupResponse);
        }
    }

    /**
     * The old seat list is compared with the new one before the merge, because the chain needs the
     * previous state of each seat. Only after that is the board merged into seatDtos and given to
     * the view.
     */
    private void updateGuestSeats(List<SeatDto> list) {
        applyGuestSeatChanges(list, false);
        SeatDtoManager.merge(seatDtos, list);
        mRteRv.getGuest9View().setSeatDtos(seatDtos);
        // Toggling the gift flag forces a changed LiveData value so observers refresh. It expects
        // the flag to already hold a non-null value.
        giftViewModel.setFlag(!giftViewModel.getFlagLiveData().getValue());
    }

    /**
     * On success, the finish screen is built from the returned room entry and the room is left.
     * With no entry, the screen just finishes. On failure, only the message is shown and the live
     * stays on.
     */
    private void onRoomCloseResponse(BaseResponse response) {
        if (response.isOk()) {
            hideLoading();
            liveActive = false;
            liveStopped = true;
            inRoom = false;
            sixRoom = false;
            mCountdownTv.setVisibility(View.GONE);
            mEffectDesTv.setVisibility(View.GONE);
            mFaceTipTv.setVisibility(View.GONE);
            RoomEntry entry = (RoomEntry) response.getData();
            if (entry == null) {
                finish();
                return;
            }
            showLiveFinish(buildLiveCompleteFromRoom(entry));
            leaveLiveRoom();
            return;
        }
        showMessage(response.getMessage(), false);
    }

    private void stopLive() {
        showLoading(R.string.live_off);
        liveViewModel.stopLive(getLiveIdValue()).observe(this, this::onLiveStopResponse);
    }

    /**
     * The pkActive check makes this run once per PK. That matters because it posts a QuitPkEvent
     * whose handler calls quitPk again, and the second call then does nothing. Remote uids are
     * dropped, the push encoder is restored and the relay stops.
     */
    private void quitPk() {
        if (pkActive) {
            pkActive = false;
            removeRemoteUids();
            if (handler != null) {
                handler.removeMessages(LivePushHandler.MSG_PK_TOUCH);
            }

            mRteRv.setMode(Mode.LIVE);

            // With bypass streaming on, the RTMP layout goes back to the host alone at the push
            // profile size.
            if (!livePrepare.noBypass()) {
                PushVideoProfile videoProfile = livePrepare.getPushVideoProfile();
                RteEngine.getInstance()
                    .updateRtmpTranscoding(TranscodingUtil.createSingleUserTranscoding(localUid, videoProfile
                        .getWidth(), videoProfile.getHeight()));
            }

            RteEngine.getInstance().stopChannelMediaRelay();
            RteEngine.getInstance().setVideoEncoderConfiguration(pushEncoderConfig);
            EventBus.getDefault().post(new QuitPkEvent());
        }
    }

    private void exitRoom() {
        roomViewModel.exitRoom(getRoomId()).enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogUtil.logWarning("LivePushActivity", "room exit falied:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                LogUtil.logWarning("LivePushActivity", "room exit successful");
            }
        });
    }

    /**
     * Only audio rooms show emoticons on seats. An emoticon is drawn on the first seat whose user
     * uid matches the sender, and messages marked not to show, or without a user, are ignored.
     */
    private void handleEmoticon(PayloadWrapper payloadWrapper) {
        AudioLive9View audioLive9View = mRteRv.getAudio9View();
        if (!audioRoomMode || audioLive9View == null) {
            return;
        }
        List<AudioSeatView> seatViews = audioLive9View.getSeatViews();
        if (seatViews.isEmpty()) {
            return;
        }
        Object payload = payloadWrapper.getPayload();
        if (payload instanceof LiveChatEmoticon) {
            LiveChatEmoticon emoticon = (LiveChatEmoticon) payload;
            if (!emoticon.isNeedShow()) {
                return;
            }
            LiveUser user = emoticon.getUser();
            if (user == null) {
                return;
            }
            for (int i = 0; i < seatViews.size(); i++) {
                AudioSeatView audioSeatView = seatViews.get(i);
                SeatDto seatDto = audioSeatView.getSeatDto();
                if (seatDto == null) {
                    continue;
                }
                SeatDto.User userMic = seatDto.getUser();
                if (userMic == null) {
                    continue;
                }

                if (userMic.getUid() != user.getUid()) {
                    continue;
                }
                audioSeatView.showEmoticon(emoticon.getText());
                break;
            }
        }
    }

    /**
     * Entry point for a plain live after the server starts it. liveActive and the InLiveRoom ids
     * are set before subscribing, because the subscribe fallback reads anchorId and resubscription
     * checks liveActive.
     */
    private void onLiveOnData(LiveOnData liveOnData) {
        liveActive = true;
        entryData = liveOnData.getEntryData();
        // Recorded globally so other code can tell which live and anchor are in progress.
        // releaseLive resets both to 0.
        InLiveRoom.roomIdHigh = getLiveIdValue();
        InLiveRoom.anchorId = entryData.getLiveFull().getLive().getAnchorId();
        subscribeLiveTopic();
        pushStreamUrl = liveOnData.getRtcPushStreamUrl();
        // Starts the 10 s face-check cycle, which checkFaceRecognition then keeps rescheduling.
        handler.sendEmptyMessageDelayed(LivePushHandler.MSG_FACE_CHECK, 10000L);
        startCountdownAnimation();
        String gameUrl = liveOnData.getGameUrl();
        boolean empty = TextUtils.isEmpty(gameUrl);
        gameEnabled = !empty;
        if (!empty) {
            mRteRv.setGameSpec(GameUtil.parseGameSpec(gameUrl));
            mRteRv.setMode(Mode.GAME);
        }
        if (mRteRv != null) {
            mRteRv.onLiveStarted();
        }
        showLiveFragment(null);
        // pushStreamUrl must already be set here, because onJoinChannelSuccess starts the RTMP
        // stream with it. A secret live joins with the private configuration.
        joinRtcChannel(liveOnData.secret() ? liveOnData.getPrivateRtcConfig() : liveOnData.getRtcConfig());
        applyRedPacks(entryData.getRpList());
    }

    /**
     * Seat keep-alive for audio rooms. The next touch is scheduled 3 s ahead before the request
     * goes out, so the loop keeps running whether or not the request succeeds, until liveStopped
     * or a stand-up removes the message.
     */
    private void touchAudioSeat() {
        if (!liveStopped && handler != null) {
            handler.sendEmptyMessageDelayed(LivePushHandler.MSG_AUDIO_SEAT_TOUCH, 3000L);
            audioRoomViewModel.touchSeat(getRoomId(), 0)
                .enqueue(new PlainCallback<BaseResponse>() {
                    @Override
                    public void onFailed(String error) {
                    }

                    @Override
                    public void onSucceed(BaseResponse data) {
                    }
                });
        }
    }

    private void applyFilter(Filter filter) {
        if (beautyFilter != null) {
            beautyFilter.applyFilter(filter);
        }
    }

    /**
     * seatDto holds the state from before the switch. A seat that was not video produces a ToVideo
     * event and a video seat produces ToAudio, both carrying the seat user's uid or 0.
     */
    private void onSeatVideoResult(SeatDto seatDto, BaseResponse response) {
        ToastUtil.showShortToast(this, response.getMessage());
        if (response.isOk()) {
            SeatDto.User user = seatDto.getUser();
            EventBus.getDefault()
                .post(new SeatOperationEvent(!seatDto.getSeat().video() ? SeatOperationEvent.Operate.ToVideo : SeatOperationEvent.Operate.ToAudio, user == null ? 0L : user.getUid()));
            LogUtil.logWarning("LivePushActivity", String.format(Locale.ENGLISH, "video success, RoomId:%d, index:%d", getRoomId(), seatDto.getSeat().getIndex()));
            return;
        }
        LogUtil.logError("LivePushActivity", String.format(Locale.ENGLISH, "video fail, RoomId:%d, index:%d", getRoomId(), seatDto.getSeat().getIndex()));
    }

    /**
     * Marks the seat as taken locally first, so the view updates at once. The 15 s timeout and
     * onAudioSitdownResponse clear that mark if the server refuses or never answers. A seat that
     * already looks occupied is not requested again.
     */
    private void sitDownAudio(long roomId, int index) {
        if (mRteRv.getAudio9View().getSeatViews().get(index).isOccupied()) {
            return;
        }
        mRteRv.getAudio9View().getSeatViews().get(index).occupy(UserManager.getInstance().getUser());
        handler.sendEmptyMessageDelayed(LivePushHandler.MSG_AUDIO_SITDOWN_TIMEOUT, 15000L);
        audioRoomViewModel.sitDown(roomId, index, true, false, 0L)
            .observe(this, response -> onAudioSitdownResponse(index, response));
    }

    /**
     * The finish fragment is shown inside the container fragment, so nothing appears if that
     * fragment has already been released.
     */
    private void showLiveFinish(LiveComplete liveComplete) {
        FragmentUtil.dismissDialogFragments(getSupportFragmentManager());
        if (containerFragment != null) {
            containerFragment.showSpecialFragment(HostLiveFinishFragment.newInstance(getLiveIdValue(),
                liveComplete, gameEnabled));
        }
    }

    /**
     * A gift sticker received for the first time marks the flag before the dialog, so the dialog
     * appears at most once per stored flag. Every dynamic effect is then queued in effectManager,
     * which applies it and later restores the chosen effect.
     */
    private void handleFaceEffect(PayloadWrapper payloadWrapper) {
        Object payload = payloadWrapper.getPayload();
        if (payload instanceof DynamicEffect) {
            DynamicEffect dynamicEffect = (DynamicEffect) payload;
            if (dynamicEffect.isGift() && GiftSharedPreUtils.isFirstReceiveSticker()) {
                GiftSharedPreUtils.markStickerReceived();
                if (!ReceiveGiftStickerDialog.isShowing()) {
                    ReceiveGiftStickerDialog.newInstance(dynamicEffect.getGiftName(), dynamicEffect.getGiftUrl())
                        .show(getSupportFragmentManager(), "ReceiveGiftStickerDialog");
                }
            }

            if (effectManager != null) {
                effectManager.show(dynamicEffect);
            }
        }
    }

    /**
     * Rebuilds the same relay as handlePk: the source channel with uid 0 and the destination
     * channel with pkUid. It does nothing outside a PK or without both configurations.
     */
    private void restartMediaRelay() {
        if (pkActive && srcRtcConfig != null && destRtcConfig != null) {
            ChannelMediaInfo srcMediaInfo = new ChannelMediaInfo(srcRtcConfig.getChannel(), srcRtcConfig
                .getToken(), 0);
            ChannelMediaInfo destMediaInfo = new ChannelMediaInfo(destRtcConfig.getChannel(), destRtcConfig
                .getToken(), pkUid);
            ChannelMediaRelayConfiguration configuration = new ChannelMediaRelayConfiguration();
            configuration.setSrcChannelInfo(srcMediaInfo);
            configuration.setDestChannelInfo(destRtcConfig.getChannel(), destMediaInfo);
            RteEngine.getInstance().startOrUpdateMediaRelay(configuration);
        }
    }

    /**
     * beautyFilter is nulled so a later initBeautyFilter builds a new one. The effect manager is
     * released but kept, and the sensor listener is removed so orientation updates stop.
     */
    private void releaseEffects() {
        if (beautyFilter != null) {
            beautyFilter.release();
            beautyFilter = null;
        }

        if (effectManager != null) {
            effectManager.release();
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Runs 5 s after the guest dropped, unless handleUserJoined saw the same uid return first. The
     * toast is skipped once the live has stopped or the screen is finishing.
     */
    private void onGuestOffline() {
        hangupGuest();

        if (!liveStopped && !isFinishing()) {
            ToastUtil.showToastRes(this, R.string.other_party_hangup);
        }
    }

    /**
     * A successful hang-up clears the guest link at once.
     */
    private void onGuestHangupResponse(BaseResponse response) {
        if (response.isOk()) {
            onGuestHangup();
            return;
        }
        // F_NOT_FOUND means the server no longer has the link, so a HangupEvent is posted; its
        // handler calls onGuestHangup to clear local state anyway. The message toast is still
        // shown in this case.
        if (response.getResponseCode() == ResponseCode.F_NOT_FOUND) {
            LogUtil.logWarning("LivePushActivity", "guest live ended");
            if (!isDestroyed()) {
                EventBus.getDefault().post(new HangupEvent());
            }
        }
        ToastUtil.showShortToast(this, response.getMessage());
    }

    /**
     * Only the first hello while no guest is connected is handled, so repeats are ignored. The
     * host answers with its own hello and switches to the picture-in-picture encoder.
     */
    private void handleGuestHello(PayloadWrapper payloadWrapper) {
        if (!guestConnected) {
            guestConnected = true;
            mRteRv.setMode(Mode.GUESTLIVE1);

            guestUser = ((GuestLiveHello) payloadWrapper.getPayload()).getUser();

            sendGuestHello();

            RteEngine.getInstance().setVideoEncoderConfiguration(gl1EncoderConfig);
            if (guestUser.video()) {
                mRteRv.setGuest1Visible(true);
                mRteRv.loadCardImage(guestUser.getAvatar());
                TextureView textureView = new TextureView(this);
                mRteRv.addToCardContent(textureView);
                // The guest's uid is cast to int to match engine uids and is added to uidMap, so
                // the transcoding layout includes the guest.
                int uid = (int) guestUser.getUid();
                uidMap.put(uid, uid);
                RteEngine.getInstance().setRemoteView(uid, textureView);
                if (!livePrepare.noBypass()) {
                    RtcVideoProfile videoProfile = livePrepare.getGl1VideoProfile();
                    RteEngine.getInstance()
                        .updateRtmpTranscoding(TranscodingUtil.createPictureInPictureTranscoding(localUid, uid, uidMap,
                            videoProfile.getWidth(), videoProfile.getHeight()));
                }
            } else {
                mRteRv.setGuest1Visible(false);
            }
        }
    }

    /**
     * Standing up clears the own seat index and tells listeners through a STANDUP event with uid
     * 0.
     */
    private void onAudioStandupResponse(BaseResponse response) {
        if (response.isOk()) {
            seatIndex = -1;
            EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.STANDUP, 0L));
        }
    }

    /**
     * The view model is created once, but the two observers are added on every call.
     */
    private void initMusic() {
        if (musicViewModel == null) {
            musicViewModel = ViewModelProviders.of(this).get(MusicViewModel.class);
        }
        musicViewModel.getCurrentMusic().observe(this, this::onMusicChanged);
        musicViewModel.getVolumeLive().observe(this, volume -> applyPlayingVolume(volume));
    }

    /**
     * Same order as updateGuestSeats: the old seats are diffed through the audio chain first, then
     * the board is merged and shown, then the gift flag is toggled.
     */
    private void updateAudioSeats(List<SeatDto> list) {
        applyAudioSeatChanges(list, false);
        SeatDtoManager.merge(seatDtos, list);
        mRteRv.getAudio9View().setSeatDtos(seatDtos);
        giftViewModel.setFlag(!giftViewModel.getFlagLiveData().getValue());
    }

    /**
     * Marking the entry as re-entered before publishing it makes applyAudioRoomEntry skip showing
     * a new fragment and subscribing again, because onAudioAnchorReady has already done both.
     */
    private void onAudioRoomEnterResponse(BaseResponse response) {
        if (response.isOk()) {
            hideLoading();
            RoomEntry entry = (RoomEntry) response.getData();
            // An ok response is assumed to carry a RoomEntry; setRoomReEnter is called on it
            // without a null check.
            entry.setRoomReEnter(true);
            audioRoomViewModel.setRoomEntry(entry);
            return;
        }
        showMessage(response.getMessage(), false);
    }

    /**
     * Shown only while the live is active. The only button finishes the screen, which ends the
     * live through releaseLive.
     */
    private void showReconnectFailedDialog() {
        if (liveActive) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setMessage(getString(R.string.network_reconnect_failed));
            dialog.setCancelVisible(false);
            dialog.setOkText(getString(R.string.to_live_off));
            dialog.setOkClickListener(view -> onReconnectFailedConfirm(dialog, view));
            dialog.show(getSupportFragmentManager(), "confirmDialog");
        }
    }

    /**
     * Asks before cutting the single-guest link; confirming calls hangupGuest.
     */
    private void showHangupConfirm() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(getString(R.string.hangup_guestlive_confirm));
        dialog.setCancelClickListener(view -> dialog.dismissAllowingStateLoss());
        dialog.setOkClickListener(view -> confirmHangup(dialog, view));
        dialog.show(getSupportFragmentManager(), "hangupConfirmDialog");
    }

    // leaves the channel while keeping the microphone recording
    private void leaveChannelKeepMic() {
        LeaveChannelOptions options = new LeaveChannelOptions();
        options.stopMicrophoneRecording = false;
        RteEngine.getInstance().leaveChannelWithOptions(options);
    }

    /**
     * Same as onAudioRoomEnterResponse, but for video rooms: publishing the entry triggers
     * applyRoomEntry through its observer.
     */
    private void onRoomEnterResponse(BaseResponse response) {
        if (response.isOk()) {
            hideLoading();
            RoomEntry entry = (RoomEntry) response.getData();
            entry.setRoomReEnter(true);
            roomViewModel.setRoomEntryLive(entry);
            return;
        }
        showMessage(response.getMessage(), false);
    }

    /**
     * Exit keeps the room running. The host stands up from seat 0, leaves the room and the screen
     * finishes; the requests are only sent here, and their results are not waited for.
     */
    private void onExitConfirmed(MultiGuestCloseExitConfirmDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        if (audioRoomMode) {
            standUpAudioSeat(getRoomId(), 0);
            exitAudioRoom();
        } else {
            standUpRoomSeat(getRoomId(), 0);
            exitRoom();
        }
        finish();
    }

    /**
     * Sets up the audio room and its seats. The room id and anchor id are recorded globally before
     * the topic work, because the subscribe fallback reads them.
     */
    private void applyAudioRoomEntry(RoomEntry roomEntry) {
        liveActive = true;
        inRoom = true;
        audioRoomMode = true;
        this.roomEntry = roomEntry;
        InLiveRoom.roomIdHigh = roomEntry.getRoomFull().getRoom().getLiveId();
        InLiveRoom.anchorId = roomEntry.getRoomFull().getRoom().getAnchorId();
        // Audio rooms send no video, so any camera capture started by the settings screen is
        // stopped.
        stopCapture();

        // A first entry builds the live fragment and subscribes. A re-entry only checks that the
        // topic subscription is still alive.
        if (!roomEntry.isRoomReEnter()) {
            showLiveFragment(null);
            subscribeRoomTopic();
        } else {
            checkSubTopic();
        }

        initMusic();

        seatDtos = SeatDtoManager.convertSeatFull(this.roomEntry.getRoomFull().getSeats());

        // Game rooms and ludo rooms get the layout with the game area.
        if (!(roomEntry instanceof GameRoomEntry) && !roomEntry.isLudoRoom()) {
            mRteRv.setMode(Mode.AUDIOLIVE9);
        } else {
            mRteRv.setMode(Mode.AUDIOLIVE9_GAME);
        }

        AudioLive9View audio9View = mRteRv.getAudio9View();
        audio9View.setSeatDtos(seatDtos);
        audio9View.setOnSeatClickListener(new OnSeatClickListener() {
            @Override
            public void onSeatClick(int index, SeatDto seatDto) {
                if (seatDto == null || seatDto.getSeat() == null) {
                    return;
                }
                // Seat 0 belongs to the host. Tapping it shows the host's profile when seated and
                // otherwise takes the seat; other seats show the occupant's profile or, when
                // empty, the seat management dialog.
                if (index == 0) {
                    if (isSelfOnSeat()) {
                        showProfile(getRoomId(), UserManager.getInstance().getUser().getUid(), seatDto);
                    } else {
                        sitDownAudio(getRoomId(), 0);
                    }
                } else {
                    if (seatDto.getUser() != null) {
                        showProfile(getRoomId(), seatDto.getUser().getUid(), seatDto);
                    } else {
                        showSeatManage(seatDto);
                    }
                }
            }

            @Override
            public void onSeatLongClick(int index, SeatDto seatDto) {
                if (seatDto != null) {
                    seatDto.getUser();
                }
            }
        });

        startCountdownAnimation();
        setupAudioRoomRte();
        joinRtcChannel(this.roomEntry.getRtcConfig());

        // A host already on a seat keeps it, for example after coming back to an existing room.
        // Otherwise the host asks for seat 0.
        int selfSeatIndex = findSelfSeatIndex();
        if (selfSeatIndex < 0) {
            LogUtil.logWarning("LivePushActivity", "\u672a\u5728\u9ea6\u4f4d\u4e0a\uff0c\u9700\u8981\u4e0a\u9ea6");
            sitDownAudio(getRoomId(), 0);
        } else {
            LogUtil.logWarning("LivePushActivity", "\u5df2\u5728\u9ea6\u4f4d\u4e0a\uff0c\u4fdd\u6301\u72b6\u6001");
            applyAudioSeatIndex(selfSeatIndex);
        }
        applyRedPacks(this.roomEntry.getRpList());
    }

    /**
     * Relay configurations from the board are only used when none were set, so values from a
     * RtcConfigEvent take precedence.
     */
    private void handlePkBegin(PayloadWrapper payloadWrapper) {
        PkBoard pkBoard = (PkBoard) payloadWrapper.getPayload();
        if (srcRtcConfig == null && pkBoard.getSrcRtcConfig() != null) {
            srcRtcConfig = pkBoard.getSrcRtcConfig();
        }

        if (destRtcConfig == null && pkBoard.getDestRtcConfig() != null) {
            destRtcConfig = pkBoard.getDestRtcConfig();
        }
        handlePk(payloadWrapper);
    }

    private void showSettingFragment() {
        settingFragment = LiveSettingFragment.newInstance(livePrepare);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.live_push_fl_container, settingFragment);
        ft.commit();
    }

    /**
     * Runs each seat through a chain of handlers: empty, then sit-down, then stand-up, then
     * status. Each handler gets a SeatViewRefreshInfo built from the old and the new seat and can
     * call back into guestSeatListener. The handlers and the listener are built once and reused.
     */
    private void applyGuestSeatChanges(List<SeatDto> list, boolean initial) {
        // The chain is built back to front, because each handler wraps the next one.
        if (guestStatusHandler == null) {
            guestStatusHandler = new GuestStatusHandler(null);
        }
        if (guestStandupHandler == null) {
            guestStandupHandler = new GuestStandupHandler(guestStatusHandler);
        }
        if (guestSitdownHandler == null) {
            guestSitdownHandler = new GuestSitdownHandler(guestStandupHandler);
        }
        if (guestEmptyHandler == null) {
            guestEmptyHandler = new GuestEmptyHandler(guestSitdownHandler);
        }

        if (guestSeatListener == null) {
            guestSeatListener = new OnGuestSeatListener() {

                @Override
                public void onSeatEmpty(int index) {
                }

                @Override
                public void onSeatUserChanged(int index, long uid, boolean video) {
                    LogUtil.logWarning("LivePushActivity", String
                        .format("onStatusChange:: index=%d, uid=%d, video=%s", index, uid, video));

                    // When a seat turns to video and has no video view yet, the host's own seat
                    // restarts local capture, while any other seat gets a remote view.
                    if (video && mRteRv.getGuest9View() != null && mRteRv.getGuest9View()
                        .getSeatViews().get(index).getVideoView() == null) {
                        if (UserManager.getInstance().getUser().getUid() == uid) {
                            startSelfVideo(index);
                            return;
                        }
                        updateSeatVideo(index, uid, video);
                    }
                }

                @Override
                public void onSeatStandUp(int index, long uid, boolean self) {
                    LogUtil.logWarning("LivePushActivity", String.format("onStandup:: index=%d, uid=%d, self=%s", index, uid, self));
                    if (self) {
                        handler.removeMessages(LivePushHandler.MSG_GUEST_SEAT_TOUCH);
                        handler.removeMessages(LivePushHandler.MSG_GUEST_SITDOWN_TIMEOUT);
                        EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.STANDUP, uid));
                    }
                }

                @Override
                public void onSeatSitDown(int index, long uid, boolean self, boolean video) {
                    LogUtil.logWarning("LivePushActivity", String
                        .format("onSitdown:: index=%d, uid=%d, self=%s, video=%s", index, uid, self, video));
                    if (self) {
                        scheduleGuestSeatTouch();
                        handler.removeMessages(LivePushHandler.MSG_GUEST_SITDOWN_TIMEOUT);
                        EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.SITDOWN, 0L));
                    } else {
                        updateSeatVideo(index, uid, video);
                    }
                    // the user has moved here, so clear the first later seat still holding them
                    if (seatDtos != null && seatDtos.size() > index) {
                        // For example, a user who moves from seat 5 to seat 2 is reported at 2,
                        // and the loop clears seat 5 in the local list. Only the first later match
                        // is cleared.
                        for (int i = index + 1; i < seatDtos.size(); i++) {
                            SeatDto.User seatUser = seatDtos.get(i).getUser();
                            if (seatUser != null && seatUser.getUid() == uid) {
                                seatDtos.get(i).setUser(null);
                                break;
                            }
                        }
                    }
                }
            };
        }
        // With no logged-in user, selfId is 0, so no seat is treated as the host's own.
        User user = UserManager.getInstance().getUser();
        long selfId = user == null ? 0L : user.getUid();
        // On the initial pass, or when no old list exists, there is no old seat and each seat is
        // handled as new.
        for (int i = 0; i < list.size(); i++) {
            SeatDto oldSeatDto;
            if (!initial && seatDtos != null) {
                // A board longer than the current list stops the pass at the first seat that has
                // no old counterpart.
                if (i >= seatDtos.size()) {
                    return;
                }
                oldSeatDto = seatDtos.get(i);
            } else {
                oldSeatDto = null;
            }
            SeatViewRefreshInfo info = new SeatViewRefreshInfo(selfId, selfId, oldSeatDto, list.get(i));
            guestEmptyHandler.handle(info, guestSeatListener);
        }
    }

    /**
     * Reports the latest faceDetected value to the server every 10 s. The next check is scheduled
     * first, so a failed request does not stop the cycle.
     */
    private void checkFaceRecognition() {
        handler.removeMessages(LivePushHandler.MSG_FACE_CHECK);
        handler.sendEmptyMessageDelayed(LivePushHandler.MSG_FACE_CHECK, 10000L);
        liveViewModel.faceRecognition(faceDetected)
            .enqueue(new PlainCallback<BaseResponse>() {
                @Override
                public void onFailed(String error) {
                    LogUtil.logWarning("LivePushActivity", "face recognition failed");
                }

                @Override
                public void onSucceed(BaseResponse data) {
                    if (data.isOk()) {
                        LogUtil.logWarning("LivePushActivity", "face recognition successfully");
                        return;
                    }
                    LogUtil.logWarning("LivePushActivity", "face recognition failed");
                }
            });
    }

    /**
     * Builds the finish data from the room returned by the close request, with the logged-in user
     * as host. A user must be logged in, and the room must carry a detail.
     */
    private LiveComplete buildLiveCompleteFromRoom(RoomEntry roomEntry) {
        RoomFull roomFull = roomEntry.getRoomFull();
        Room room = roomFull.getRoom();
        LiveDetail roomDetail = roomFull.getDetail();
        User profile = UserManager.getInstance().getUser();
        LiveUser user = new LiveUser();
        user.setAvatar(profile.getAvatar());
        user.setUid(profile.getUid());
        user.setName(profile.getName());
        user.setAvatar(profile.getAvatar());

        LiveComplete liveComplete = new LiveComplete();
        liveComplete.setTitle(room.getTitle());
        liveComplete.setCover(room.getCover());
        liveComplete.setUser(user);
        liveComplete.setAudienceCount(room.getAudienceCount());
        liveComplete.setDiamondCount(room.getDiamondSum());
        liveComplete.setFollowCount(roomDetail.getNewFansCount());
        liveComplete.setStartTime(roomDetail.getStartTime());
        liveComplete.setStopTime(roomDetail.getStopTime());
        return liveComplete;
    }

    /**
     * Prepares the engine before any channel is joined: this activity becomes the listener and the
     * push encoder is set up front. The preview starts here as well.
     */
    private void initRteEngine() {
        RteEngine.getInstance().addRtcListener(this);
        RteEngine.getInstance().setChannelProfile(1);
        RteEngine.getInstance().setClientRole(1);
        RteEngine.getInstance().setVideoEncoderConfiguration(pushEncoderConfig);
        // The engine takes the pushed camera and placeholder frames only from an external source.
        RteEngine.getInstance().setExternalVideoSource(true);
        RteEngine.getInstance().startVideo();
        RteEngine.getInstance().enableDualStreamMode(true);
        RteEngine.getInstance().startPreview();
    }

    /**
     * The control listener is created and given to the fragment only once. Later music changes
     * only update the fragment's current track.
     */
    private void onMusicChanged(Music music) {
        containerFragment.setCurrentMusic(music);
        if (musicControlListener == null) {
            musicControlListener = new MusicControllView.OnMusicControlListener() {
                @Override
                public void onNextClick(Music music) {
                    musicViewModel.playNext(music);
                }

                @Override
                public void onMenuClick() {
                    MusicDialog.Companion.newInstance()
                        .show(getSupportFragmentManager(), "MusicDialog");
                }

                @Override
                public void onPlayClick(Music music) {
                    if (music.getPlaying()) {
                        musicViewModel.pause(music);
                        return;
                    }
                    musicViewModel.play(music);
                }

                @Override
                public void onSeekTo(int volume) {
                    musicViewModel.setVolume(volume);
                }

                public void onPreviousClick(Music music) {
                    musicViewModel.playPrevious(music);
                }
            };
            containerFragment.setMusicControlListener(musicControlListener);
        }
    }

    /**
     * Seats whose user is speaking and not muted start their sound wave; every other occupied seat
     * only refreshes its animation state.
     */
    private void refreshAudioVolume(List<Integer> positions, int current, boolean localOnly) {
        if (mRteRv == null || mRteRv.getAudio9View() == null || mRteRv.getAudio9View()
            .getSeatViews() == null) {
            return;
        }

        // A copy of the list is iterated, so a merge into the field during the loop does not
        // affect it.
        List<SeatDto> seatDtos = new ArrayList<>(this.seatDtos);
        mRteRv.getAudio9View().getSeatViews();
        for (SeatDto seatDto : seatDtos) {
            if (seatDto.getUser() == null) {
                continue;
            }
            int index = seatDto.getSeat().getIndex();
            boolean mute = seatDto.getSeat().mute();
            if (positions.contains(index) && !mute) {
                mRteRv.getAudio9View().getSeatViews().get(index).startSoundWave(localOnly);
                continue;
            }
            mRteRv.getAudio9View().getSeatViews().get(index).updateSoundAnimation();
        }
    }

    /**
     * Runs on the first remote video frame. The cover is removed for a PK, the guest card image
     * for a video guest, and otherwise any visible cover. It also marks media as ready, so later
     * PKs do not show the opponent cover.
     */
    private void refreshRemoteVideo() {
        if (mRteRv == null) {
            return;
        }

        if (pkActive) {
            mRteRv.hideCover();
        } else if (guestConnected && guestUser.video()) {
            mRteRv.hideCardImage();
        } else if (mRteRv.isCoverVisible()) {
            mRteRv.hideCover();
        }
        mediaReady = true;
    }

    /**
     * A null location is ignored. The result is only logged.
     */
    private void uploadLocation(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return;
        }

        liveViewModel.uploadLocation(locationInfo.getCity(), locationInfo.getLatitude(), locationInfo.getLongitude())
            .enqueue(new PlainCallback<BaseResponse>() {
                @Override
                public void onFailed(String error) {
                    LogUtil.logError("LivePushActivity", error);
                }

                @Override
                public void onSucceed(BaseResponse data) {
                    if (data.isOk()) {
                        LogUtil.logWarning("LivePushActivity", "upload location successfully");
                        return;
                    }
                    LogUtil.logError("LivePushActivity", data.getMessage());
                }
            });
    }

    /**
     * Does nothing without a logged-in user, so a subscription made with the anchor-id fallback is
     * not removed here.
     */
    private void unsubscribeRoomTopic() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            TopicSubscriber.unsubscribeRoom(user.getUid());
        }
    }

    /**
     * The timeout is cancelled first, whatever the result. On success, the seat index, keep-alive
     * and live-type report loop start.
     */
    private void onAudioSitdownResponse(int index, BaseResponse response) {
        handler.removeMessages(LivePushHandler.MSG_AUDIO_SITDOWN_TIMEOUT);
        if (response.isOk()) {
            seatIndex = index;
            scheduleAudioSeatTouch();
            handler.sendEmptyMessage(LivePushHandler.MSG_REPORT_LIVE_TYPE);
            // An ok response is assumed to carry a list whose first element is the SeatFull for
            // the seat taken. Its user becomes the anchor shown by the fragment.
            UserBase user = ((SeatFull) ((List) response.getData()).get(0)).getUser();
            if (user != null) {
                containerFragment.setAnchorUid(user.getUid());
            }
        } else {
            ToastUtil.showShortToast(this, response.getMessage());
            // On failure, the seat that sitDownAudio marked as occupied is shown empty again.
            if (mRteRv.getAudio9View() != null) {
                List<AudioSeatView> audioSeatViews = mRteRv.getAudio9View().getSeatViews();
                if (index < audioSeatViews.size()) {
                    audioSeatViews.get(index).markEmpty();
                }
            }
        }
    }

    /**
     * Entering as host of a video room: the room topic for the anchor is subscribed before the
     * enter request. The response then feeds applyRoomEntry through the view model.
     */
    private void onAnchorReady(Anchor anchor) {
        inRoom = true;
        sixRoom = anchor.getLive().isSixRoom();
        showLiveFragment(anchor);
        TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
        showDefaultLoading();
        roomViewModel.enterRoom(anchor.getLive().getRoomId(), sixRoom)
            .observe(this, this::onRoomEnterResponse);
    }

    /**
     * Used when the host is already seated on entry. It has the same effect as a successful
     * sit-down: seat encoder, keep-alive and own video at seat 0.
     */
    private void applySeatIndex(int index) {
        seatIndex = index;
        RteEngine.getInstance().setVideoEncoderConfiguration(guestEncoderConfig);
        scheduleGuestSeatTouch();
        startSelfVideo(0);

        if (seatDtos != null && seatDtos.get(0) != null) {
            mRteRv.getGuest9View().getSeatViews().get(0).setSeatDto(seatDtos.get(0));
        }

        if (audioSwitched) {
            RteEngine.getInstance().muteLocalVideo(false);
        }

        if (seatDtos.get(0).getUser() != null) {
            containerFragment.setAnchorUid(seatDtos.get(0).getUser().getUid());
        }
    }

    /**
     * During a PK, a dropped opponent only triggers a toast on test builds; relay recovery is
     * handled in onChannelMediaRelayStateChanged. A dropped single guest gets 5 s to rejoin before
     * the link is hung up.
     */
    private void handleUserOffline(int uid) {
        if (pkActive && !liveStopped) {
            if (BuildTypeUtil.isTestBuild()) {
                ToastUtil.showShortToast(this, "\u5bf9\u65b9\u4fe1\u53f7\u5f31\uff0c\u6b63\u5728\u5c1d\u8bd5\u91cd\u8fde");
            }
        } else if (guestConnected) {
            offlineUid = uid;
            handler.sendEmptyMessageDelayed(LivePushHandler.MSG_GUEST_OFFLINE, 5000L);
        }
    }

    /**
     * Messages for other anchors are ignored by both message handlers.
     */
    private boolean isSelfAnchor(PayloadWrapper payloadWrapper) {
        return payloadWrapper.getAnchorUid() == UserManager.getInstance().getUser().getUid();
    }

    /**
     * Only status 256 changes the tip. The tip is hidden during a PK or once a face is seen, and
     * shown otherwise.
     */
    private void updateFaceTip(int status) {
        if (status == 256) {
            if (mFaceTipTv != null) {
                if (pkActive) {
                    mFaceTipTv.setVisibility(View.INVISIBLE);
                    return;
                }
                if (faceDetected) {
                    mFaceTipTv.setVisibility(View.INVISIBLE);
                    return;
                }
                mFaceTipTv.setVisibility(View.VISIBLE);
                mFaceTipTv.setText(R.string.faceunity_no_face_tip);
            }
        }
    }

    /**
     * Static state is reset first, so callbacks still in flight see the live as inactive. The
     * event bus is unregistered before anything is torn down.
     */
    private void releaseLive() {
        liveActive = false;
        InLiveRoom.roomIdHigh = 0L;
        InLiveRoom.anchorId = 0L;
        EventBus.getDefault().unregister(this);

        // When skipCleanup is set, the topic subscription is left in place.
        if (!skipCleanup) {
            if (inRoom) {
                unsubscribeRoomTopic();
            } else {
                unsubscribeLiveTopic();
            }
        }

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Removing pending messages stops every keep-alive and timeout loop. The Lottie cache is
        // then cleared.
        LottieCompositionCache.getInstance().clear();
        leaveLiveRoom();
        destroyed = true;
        settingFragment = null;
        containerFragment = null;
    }

    /**
     * Same as setupAudioRoomRte except that local video stays enabled for video seats.
     */
    private void setupGuestRoomRte() {
        RteEngine.getInstance().enableLocalAudio(true);
        RteEngine.getInstance().setLocalVideoEnabled(true);
        RteEngine.getInstance().setAudioScenario(3);
        RteEngine.getInstance().adjustRecordingSignalVolume(200);
        RteEngine.getInstance().setAudioVolumeIndication(500, 6, false);
    }

    /**
     * Any floating live window is stopped before the host screen opens.
     */
    public static Intent createIntent(Context context, LivePrepare livePrepare) {
        LiveFloatingService.stopService();
        LiveFloatingService.setCurrentLive(null);
        Intent intent = new Intent(context, LivePushActivity.class);
        intent.putExtra("live_prepare_data", livePrepare);
        return intent;
    }

    private void confirmHangup(ConfirmDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        hangupGuest();
    }

    /**
     * Room info for this room while the host is seated means the seat must be taken again. The
     * local user is cleared and the same index is requested with the seat's previous video and
     * mute flags.
     */
    private void onRoomUpdated(Room room) {
        if (seatIndex >= 0 && inRoom && getRoomId() == room.getLiveId()) {
            seatDtos.get(seatIndex).setUser(null);
            if (audioRoomMode) {
                sitDownAudio(getRoomId(), seatIndex);
                return;
            }
            SeatDto.Seat seat = seatDtos.get(seatIndex).getSeat();
            // A seat with no data defaults to video on and unmuted.
            boolean video = seat == null || seat.video();
            boolean mute = seat != null && seat.mute();
            sitDownGuestSeat(getRoomId(), seatIndex, video, mute);
        }
    }

    /**
     * Capture stops and the preprocessor is released before the listener is removed. Both fields
     * are nulled, so later lifecycle callbacks skip them.
     */
    private void releaseCamera() {
        if (cameraManager != null) {
            cameraManager.stopCapture();
            cameraManager.releasePreprocessor();
            cameraManager.setCameraStateListener(null);
            cameraManager = null;
        }

        if (videoConsumer != null) {
            videoConsumer.setFrameListener(null);
            videoConsumer = null;
        }
    }

    /**
     * A report that contains only the local user updates every occupied seat. A report from remote
     * users skips the host's own seat, so the state set by the local report is kept.
     */
    private void refreshGuestVolume(List<Integer> positions, int current, boolean localOnly) {
        if (mRteRv == null || mRteRv.getGuest9View() == null || mRteRv.getGuest9View()
            .getSeatViews() == null) {
            return;
        }
        List<SeatDto> seatDtos = new ArrayList<>(this.seatDtos);

        for (SeatDto seatDto : seatDtos) {
            if (seatDto.getUser() == null) {
                continue;
            }
            int index = seatDto.getSeat().getIndex();
            mRteRv.getGuest9View().getSeatViews().get(index).getSeatDto().getSeat().video();
            boolean mute = mRteRv.getGuest9View().getSeatViews().get(index).getSeatDto()
                .getSeat().mute();
            if (localOnly) {
                if (positions.contains(index) && !mute) {
                    mRteRv.getGuest9View().getSeatViews().get(index).setSpeaking(true);
                } else {
                    mRteRv.getGuest9View().getSeatViews().get(index).setSpeaking(false);
                }
            } else if (current != index) {
                if (positions.contains(index) && !mute) {
                    mRteRv.getGuest9View().getSeatViews().get(index).setSpeaking(true);
                } else {
                    mRteRv.getGuest9View().getSeatViews().get(index).setSpeaking(false);
                }
            }
        }
    }

    /**
     * Starts a PK once; repeated boards are ignored while one is active. Both relay configurations
     * must already be set, either by RtcConfigEvent or by handlePkBegin.
     */
    private void handlePk(PayloadWrapper payloadWrapper) {
        if (pkActive) {
            return;
        }
        pkActive = true;
        mRteRv.setMode(Mode.PK);
        mFaceTipTv.setVisibility(View.INVISIBLE);

        PkBoard pkBoard = (PkBoard) payloadWrapper.getPayload();
        PkUser selfUser = pkBoard.getSelf();
        PkUser opponent = pkBoard.getOpponent();

        // Until a remote frame has arrived, the opponent's cover image fills the PK area.
        if (!mediaReady) {
            mRteRv.setPkCover(opponent.getCover());
        }

        RteEngine.getInstance().setVideoEncoderConfiguration(pkEncoderConfig);
        RteEngine.getInstance().muteLocalVideo(false);

        // The source joins the relay with uid 0, and the destination uses this host's PK id as its
        // uid.
        ChannelMediaInfo srcMediaInfo = new ChannelMediaInfo(srcRtcConfig.getChannel(), srcRtcConfig
            .getToken(), 0);
        pkUid = (int) selfUser.getId();

        ChannelMediaInfo destMediaInfo = new ChannelMediaInfo(destRtcConfig.getChannel(), destRtcConfig
            .getToken(), pkUid);
        ChannelMediaRelayConfiguration configuration = new ChannelMediaRelayConfiguration();
        configuration.setSrcChannelInfo(srcMediaInfo);
        configuration.setDestChannelInfo(destRtcConfig.getChannel(), destMediaInfo);
        RteEngine.getInstance().startOrUpdateMediaRelay(configuration);
        // Starts the PK keep-alive at once; touchPk then reschedules itself every 3 s.
        handler.sendEmptyMessage(LivePushHandler.MSG_PK_TOUCH);
    }

    private void closeRoomLive() {
        showLoading(R.string.live_off);
        roomViewModel.closeRoom(getRoomId()).observe(this, this::onRoomCloseResponse);
    }

    /**
     * Clears the guest link once. The single-host layout, push encoder and single-user transcoding
     * are restored, and a HangupEvent is posted; its handler calls back here but then finds
     * guestConnected false.
     */
    private void onGuestHangup() {
        if (guestConnected) {
            guestConnected = false;
            guestUser = null;
            removeRemoteUids();
            mRteRv.setMode(Mode.LIVE);
            RteEngine.getInstance().setVideoEncoderConfiguration(pushEncoderConfig);
            if (!livePrepare.noBypass()) {
                PushVideoProfile videoProfile = livePrepare.getPushVideoProfile();
                RteEngine.getInstance()
                    .updateRtmpTranscoding(TranscodingUtil.createSingleUserTranscoding(localUid, videoProfile
                        .getWidth(), videoProfile.getHeight()));
            }
            EventBus.getDefault().post(new HangupEvent());
        }
    }

    /**
     * In a six-seat room, a seat that is already video cannot switch to audio here, so a toast is
     * shown and no request is sent. Otherwise seat 0's video flag is toggled on the server.
     */
    private void switchSeatVideo() {
        SeatDto seatDto = mRteRv.getGuest9View().getSeatViews().get(0).getSeatDto();
        if (sixRoom && seatDto != null && seatDto.getSeat() != null && seatDto.getSeat()
            .video()) {
            ToastUtil.showGlobalToast(getString(R.string.six_room_operate_video_tips));
            return;
        }

        // seatDto is expected to be non-null here, because seat 0 is read from the view.
        roomViewModel.switchToVideo(getRoomId(), 0, !seatDto.getSeat().video(), sixRoom)
            .observe(this, response -> onSeatVideoResult(seatDto, response));
    }

    private void showSeatManage(SeatDto seatDto) {
        if (seatDto == null) {
            return;
        }
        MultiGuestLiveSeatManageDialog dialog = MultiGuestLiveSeatManageDialog.newInstance();
        dialog.setSeatDto(seatDto);
        dialog.setRoomId(getRoomId());
        dialog.setAudioRoom(audioRoomMode);
        dialog.setForceEnabled(sixRoom);
        dialog.setListener(this::refreshSeatOperations);
        dialog.show(getSupportFragmentManager(), "multiGuestSeatManageDialog");
    }

    /**
     * In rooms, the dialog gets the seat and flags: mic off follows isLivePlaying, and seat
     * operations are allowed only while the host holds a seat.
     */
    private void showProfile(long liveId, long uid, SeatDto seatDto) {
        ProfileDialog dialog = ProfileDialog.newInstance(liveId, uid, inRoom, audioRoomMode);
        if (inRoom && seatDto != null) {
            dialog.setSeatDto(seatDto);
            dialog.setMicOff(isLivePlaying());
            dialog.setMultiGuestRoom(true);
            dialog.setSeatOperable(seatIndex > -1);
            dialog.setSixRoom(sixRoom);
        }
        dialog.show(getSupportFragmentManager(), "profileDialog");
    }

    /**
     * On success, the seat encoder, keep-alive and live-type report loop start, and the anchor uid
     * is taken from the first returned seat.
     */
    private void onGuestSitdownResponse(BaseResponse response) {
        if (response.isOk()) {
            List<SeatFull> seatFullList = (List<SeatFull>) response.getData();
            SeatDtoManager.convertSeatFull(seatFullList);
            RteEngine.getInstance().setVideoEncoderConfiguration(guestEncoderConfig);
            scheduleGuestSeatTouch();
            handler.sendEmptyMessage(LivePushHandler.MSG_REPORT_LIVE_TYPE);

            if (seatDtos != null && seatDtos.get(0) != null) {
                mRteRv.getGuest9View().getSeatViews().get(0).setSeatDto(seatDtos.get(0));
            }

            if (audioSwitched) {
                RteEngine.getInstance().muteLocalVideo(false);
            }

            if (seatFullList.get(0).getUser() != null) {
                containerFragment.setAnchorUid(seatFullList.get(0).getUser().getUid());
            }
            return;
        }
        ToastUtil.showShortToast(this, response.getMessage());
    }

    /**
     * Ends the live from a server message unless it is marked quiet. It is handled only while the
     * live is active and not already stopped.
     */
    private void handleLiveComplete(PayloadWrapper payloadWrapper) {
        if (!liveStopped && liveActive) {
            LiveComplete complete = (LiveComplete) payloadWrapper.getPayload();
            if (!complete.quiet()) {
                liveActive = false;
                liveStopped = true;
                uidMap.clear();
                mCountdownTv.setVisibility(View.GONE);
                mEffectDesTv.setVisibility(View.GONE);
                mFaceTipTv.setVisibility(View.GONE);
                showLiveFinish(complete);
            }
        }
    }

    /**
     * Sets up a multi-guest video room. sixRoom picks the six-seat layout; otherwise the nine-seat
     * layout is used.
     */
    private void applyRoomEntry(RoomEntry roomEntry) {
        liveActive = true;
        inRoom = true;
        this.roomEntry = roomEntry;
        sixRoom = roomEntry.isSixRoom();
        seatDtos = SeatDtoManager.convertSeatFull(this.roomEntry.getRoomFull().getSeats());
        InLiveRoom.roomIdHigh = roomEntry.getRoomFull().getRoom().getLiveId();
        InLiveRoom.anchorId = roomEntry.getRoomFull().getRoom().getAnchorId();

        if (!roomEntry.isRoomReEnter()) {
            showLiveFragment(null);
            subscribeRoomTopic();
        } else {
            checkSubTopic();
        }

        handler.sendEmptyMessageDelayed(LivePushHandler.MSG_FACE_CHECK, 10000L);
        startCountdownAnimation();

        if (sixRoom) {
            mRteRv.setMode(Mode.GUESTLIVE6);
        } else {
            mRteRv.setMode(Mode.GUESTLIVE9);
        }

        // The channel is joined before the room audio and video settings are applied.
        joinRtcChannel(this.roomEntry.getRtcConfig());
        setupGuestRoomRte();

        GuestLiveView guest9View = mRteRv.getGuest9View();
        mRteRv.getGuest9View().setSeatDtos(seatDtos);
        mRteRv.getGuest9View().setSeatDtoOperations(seatDtos);
        // The initial pass has no old seats, so every occupied seat goes through the chain as a
        // new sit-down.
        applyGuestSeatChanges(seatDtos, true);
        guest9View.setOnSeatClickListener(new OnSeatClickListener() {
            @Override
            public void onSeatClick(int index, SeatDto seatDto) {
                if (index == 0) {
                    if (isSelfOnSeat()) {
                        showProfile(getRoomId(), UserManager.getInstance().getUser().getUid(), seatDto);
                        return;
                    }
                    sitDownGuestSeat(getRoomId(), 0, true, false);
                    return;
                }
                if (seatDto != null && seatDto.getUser() != null) {
                    showProfile(getRoomId(), seatDto.getUser().getUid(), seatDto);
                    return;
                }
                showSeatManage(seatDto);
            }

            @Override
            public void onSeatLongClick(int index, SeatDto seatDto) {
                if (seatDto != null) {
                    seatDto.getUser();
                }
            }
        });

        // As in audio rooms, a host not found on any seat asks for seat 0 with video on and
        // unmuted.
        int selfSeatIndex = findSelfSeatIndex();
        if (selfSeatIndex < 0) {
            LogUtil.logWarning("LivePushActivity", "\u672a\u5728\u9ea6\u4f4d\u4e0a\uff0c\u9700\u8981\u4e0a\u9ea6");
            sitDownGuestSeat(getRoomId(), 0, true, false);
        } else {
            LogUtil.logWarning("LivePushActivity", "\u5df2\u5728\u9ea6\u4f4d\u4e0a\uff0c\u4fdd\u6301\u72b6\u6001");
            applySeatIndex(selfSeatIndex);
        }
        applyRedPacks(this.roomEntry.getRpList());
    }

    private void showExitConfirm() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.exit_live_confirm));
        dialog.setCancelClickListener(view -> dialog.dismissAllowingStateLoss());
        dialog.setOkClickListener(view -> confirmLiveOff(dialog, view));
        dialog.show(getSupportFragmentManager(), "liveOffConfirmDialog");
    }

    /**
     * Starts the keep-alive only when none is pending, so a second sit-down does not start a
     * second 3 s loop.
     */
    private void scheduleGuestSeatTouch() {
        if (!handler.hasMessages(LivePushHandler.MSG_GUEST_SEAT_TOUCH)) {
            handler.sendEmptyMessage(LivePushHandler.MSG_GUEST_SEAT_TOUCH);
        }
    }

    /**
     * The effect manager applies each dynamic effect while it is active, then restores the chosen
     * effect.
     */
    private void initEffectManager() {
        effectManager = new LiveEffectManager();
        effectManager.setOnDynamicEffectListener(new LiveEffectManager.OnLiveEffectListener() {
            @Override
            public void onActive(@NonNull DynamicEffect dynamicEffect) {
                applyDynamicEffect(dynamicEffect);
            }

            @Override
            public void onInactive() {
                restoreEffect();
            }
        });
    }

    /**
     * Builds the finish data for a plain live from the stop response and the logged-in user's
     * profile.
     */
    private LiveComplete buildLiveComplete(LiveEntryData liveEntryData) {
        LiveFull liveFull = liveEntryData.getLiveFull();
        Live live = liveFull.getLive();
        LiveDetail liveDetail = liveFull.getLiveDetail();
        User profile = UserManager.getInstance().getUser();
        LiveUser user = new LiveUser();
        user.setAvatar(profile.getAvatar());
        user.setUid(profile.getUid());
        user.setName(profile.getName());
        user.setAvatar(profile.getAvatar());

        LiveComplete liveComplete = new LiveComplete();
        liveComplete.setTitle(live.getTitle());
        liveComplete.setCover(live.getCover());
        liveComplete.setUser(user);
        liveComplete.setAudienceCount(live.getAudienceCount());
        liveComplete.setDiamondCount(live.getDiamondSum());
        liveComplete.setFollowCount(liveDetail.getNewFansCount());
        liveComplete.setStartTime(liveDetail.getStartTime());
        liveComplete.setStopTime(liveDetail.getStopTime());
        return liveComplete;
    }

    /**
     * Audio counterpart of resetGuestSeat: after 15 s without a sit-down answer, seat 0 is cleared
     * and a stand-up is sent.
     */
    private void onAudioSitdownTimeout() {
        if (audioRoomMode) {
            mRteRv.getAudio9View().getSeatViews().get(0).reset();
            standUpAudioSeat(getRoomId(), 0);
        }
    }

    private void onStandupResult(long roomId, int index, BaseResponse response) {
        if (response.isOk()) {
            seatIndex = -1;
            EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.STANDUP, 0L));
            LogUtil.logWarning("LivePushActivity", String.format(Locale.ENGLISH, "standup success, liveId:%d, index:%d", roomId, index));
            return;
        }
        LogUtil.logError("LivePushActivity", String.format(Locale.ENGLISH, "standup fail, liveId:%d, index:%d", roomId, index));
    }

    /**
     * The beauty filter must exist first, because its renderer feeds the camera through
     * BeautyPreprocessor. The manager is created once with the push encoder's frame rate and size.
     */
    private void initCamera() {
        initBeautyFilter();
        if (cameraManager == null) {
            cameraManager = new CameraVideoManager(this, new BeautyPreprocessor(beautyFilter.getRenderer()));
            // pushEncoderConfig must already be built, which is why initExtras runs
            // initVideoEncoders before this.
            cameraManager.setFrameRate(pushEncoderConfig.frameRate);
            VideoEncoderConfiguration.VideoDimensions dimensions = pushEncoderConfig.dimensions;
            cameraManager.setPictureSize(dimensions.width, dimensions.height);
            cameraManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {

                @Override
                public void onCameraCaptureError(int error, String message) {
                    LogUtil.logWarning("LivePushActivity", "onCameraCaptureError, error:" + error + " " + message);
                    if (cameraManager != null) {
                        cameraManager.stopCapture();
                    }
                }

                @Override
                public void onCameraClosed() {
                    LogUtil.logWarning("LivePushActivity", "onCameraClosed");
                }

                @Override
                public void onFirstCapturedFrame(int width, int height) {
                    LogUtil.logWarning("LivePushActivity", "onFirstCapturedFrame: " + width + "x" + height);
                }
            });
        }
    }

    private void showWeakSignalToast() {
        ToastUtil.showShortToast(this, "\u7f51\u7edc\u4fe1\u53f7\u5f31\uff0c\u6b63\u5728\u5c1d\u8bd5\u91cd\u8fde");
    }

    /**
     * Same seat rules as the audio-room listener in applyAudioRoomEntry. handleLudoBody attaches
     * it when the audio view has no listener, for example after the layout changes.
     */
    private void initSeatClickListener() {
        if (seatClickListener == null) {
            seatClickListener = new OnSeatClickListener() {
                @Override
                public void onSeatClick(int index, SeatDto seatDto) {
                    if (seatDto == null || seatDto.getSeat() == null) {
                        return;
                    }

                    if (index == 0) {
                        if (isSelfOnSeat()) {
                            showProfile(getRoomId(), UserManager.getInstance().getUser().getUid(), seatDto);
                        } else {
                            sitDownAudio(getRoomId(), 0);
                        }
                    } else {
                        if (seatDto.getUser() != null) {
                            showProfile(getRoomId(), seatDto.getUser().getUid(), seatDto);
                        } else {
                            showSeatManage(seatDto);
                        }
                    }
                }

                @Override
                public void onSeatLongClick(int index, SeatDto seatDto) {
                    if (seatDto != null) {
                        seatDto.getUser();
                    }
                }
            };
        }
    }

    /**
     * Sends the host's hello for the linked guest; failures only show a toast.
     */
    private void sendGuestHello() {
        if (guestUser == null) {
            return;
        }

        guestLiveViewModel.sendHostHello(getLiveIdValue(), guestUser.getUid())
            .observe(this, this::showErrorIfFailed);
    }

    /**
     * Returns the seat's own index rather than its position in the list, or -1 when the logged-in
     * user is not seated.
     */
    private int findSelfSeatIndex() {
        long selfUid = UserManager.getInstance().getUser().getUid();
        for (SeatDto seatDto : seatDtos) {
            SeatDto.User user = seatDto.getUser();
            if (user != null && user.getUid() == selfUid) {
                return seatDto.getSeat().getIndex();
            }
        }
        return -1;
    }

    private void applyPlayingVolume(int playingVolume) {
        if (containerFragment != null) {
            containerFragment.setPlayingVolume(playingVolume);
        }
    }

    /**
     * Turns a volume report into seat positions. Only entries at volume 40 or more count as
     * speaking, and nothing happens outside rooms.
     */
    private void handleVolumeInfo(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (!inRoom) {
            return;
        }

        List<IRtcEngineEventHandler.AudioVolumeInfo> volumeInfos = new ArrayList<>();
        if (speakers != null && speakers.length > 0) {
            Collections.addAll(volumeInfos, speakers);
        }

        List<Integer> positions = new ArrayList<>();
        // a single entry with uid 0 means only the local user was reported
        boolean localOnly = true;
        // For example, one entry with uid 0 at volume 55 while seatIndex is 2 gives positions [2].
        // At volume 30 it gives no positions, and with no seat the report is dropped.
        if (volumeInfos.size() == 1 && volumeInfos.get(0).uid == 0) {
            if (seatIndex == -1) {
                return;
            }
            if (volumeInfos.get(0).volume >= 40) {
                positions.add(seatIndex);
            }
        } else {
            for (IRtcEngineEventHandler.AudioVolumeInfo info : volumeInfos) {
                if (info.volume < 40) {
                    continue;
                }

                // Each loud uid is matched against seated users, and the seat index of every match
                // is added.
                new ArrayList<>(seatDtos).stream()
                    .filter(item -> item.getUser() != null && item.getUser().getUid() == info.uid)
                    .forEach(item -> positions.add(item.getSeat().getIndex()));
            }
            localOnly = false;
        }

        try {
            if (audioRoomMode) {
                refreshAudioVolume(positions, seatIndex, localOnly);
                return;
            }
            refreshGuestVolume(positions, seatIndex, localOnly);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to strip every uid except the local one from uidMap.
     */
    private boolean isNotLocalUid(Integer uid) {
        return !Objects.equals(uid, localUid);
    }

    private boolean isLivePlaying() {
        if (containerFragment == null) {
            return false;
        }

        return containerFragment.isLivePlaying();
    }

    /**
     * An empty or missing seat list is not pushed to the view, so the view keeps what it already
     * shows.
     */
    private void refreshAudioSeatViews() {
        if (mRteRv.getAudio9View() != null) {
            if (seatDtos != null && !seatDtos.isEmpty()) {
                mRteRv.getAudio9View().setSeatDtos(seatDtos);
            }
        }
    }

    private void unsubscribeLiveTopic() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            TopicSubscriber.unsubscribeLive(user.getUid());
        }
    }

    private void subscribeRoomTopic() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            TopicSubscriber.subscribeRoom(user.getUid());
            return;
        }
        TopicSubscriber.subscribeRoom(InLiveRoom.anchorId);
        FirebaseCrash.INSTANCE.reportException("topic_room_no_user", String.valueOf(InLiveRoom.anchorId), "");
    }

    private void applyRoomBg(String url) {
        if (mRteRv != null && inRoom) {
            mRteRv.applyBackgroundUrl(url);
        }
    }

    private void exitAudioRoom() {
        audioRoomViewModel.exitRoomCall(getRoomId()).enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogUtil.logWarning("LivePushActivity", "room exit falied:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                LogUtil.logWarning("LivePushActivity", "room exit successful");
            }
        });
    }

    /**
     * A board that still lists users fills in guestUser if the link is up but the user is unknown.
     * An empty or missing list means the guest has gone, so the link is cleared.
     */
    private void handleGuestBoard(PayloadWrapper payloadWrapper) {
        List<GuestLiveUser> users = ((GuestLiveBoard) payloadWrapper.getPayload()).getUsers();
        if (users != null && !users.isEmpty()) {
            if (guestConnected && guestUser == null) {
                guestUser = users.get(0);
            }
            return;
        }
        onGuestHangup();
    }

    /**
     * Closing an audio room relies on onAudioRoomCloseResponse to stand up seat 0. A video room
     * stands up first and then closes.
     */
    private void onCloseConfirmed(MultiGuestCloseExitConfirmDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        if (audioRoomMode) {
            closeAudioRoom();
            return;
        }
        standUpRoomSeat(getRoomId(), 0);
        closeRoomLive();
    }

    /**
     * seatIndex is set before the server answers; the timeout and onGuestSitdownResponse settle
     * the result.
     */
    private void sitDownGuestSeat(long roomId, int index, boolean video, boolean mute) {
        seatIndex = index;
        handler.sendEmptyMessageDelayed(LivePushHandler.MSG_GUEST_SITDOWN_TIMEOUT, 15000L);
        // Own video starts in the seat 0 view, whatever index is requested.
        startSelfVideo(0);
        roomViewModel.sitDown(roomId, index, video, sixRoom, mute, 0L)
            .observe(this, this::onGuestSitdownResponse);
    }

    private void stopCapture() {
        if (cameraManager != null) {
            cameraManager.stopCapture();
        }
    }

    /**
     * Seat keep-alive for video rooms. It works like touchAudioSeat: the next touch is scheduled 3
     * s ahead before the request, and results are ignored.
     */
    private void touchGuestSeat() {
        if (!liveStopped && handler != null) {
            handler.sendEmptyMessageDelayed(LivePushHandler.MSG_GUEST_SEAT_TOUCH, 3000L);
            roomViewModel.sendTouch(getRoomId(), 0, sixRoom)
                .enqueue(new PlainCallback<BaseResponse>() {
                    @Override
                    public void onFailed(String error) {
                    }

                    @Override
                    public void onSucceed(BaseResponse data) {
                    }
                });
        }
    }

    /**
     * Audio seats use their own chain: empty, then sit-down, then stand-up, then keep-or-change.
     * Its listener only manages the keep-alive and timeout messages.
     */
    private void applyAudioSeatChanges(List<SeatDto> list, boolean initial) {
        if (audioSeatHandler == null) {
            audioSeatHandler = new KeepOrChangeHandler(null);
        }

        if (audioStandupHandler == null) {
            audioStandupHandler = new StandupHandler(audioSeatHandler);
        }

        if (audioSitdownHandler == null) {
            audioSitdownHandler = new SitdownHandler(audioStandupHandler);
        }

        if (audioEmptyHandler == null) {
            audioEmptyHandler = new EmptyHandler(audioSitdownHandler);
        }

        if (audioSeatListener == null) {
            audioSeatListener = new OnAudioSeatListener() {

                @Override
                public void onSeatStandUp(int index, long uid) {
                    handler.removeMessages(LivePushHandler.MSG_AUDIO_SEAT_TOUCH);
                    handler.removeMessages(LivePushHandler.MSG_AUDIO_SITDOWN_TIMEOUT);
                }

                @Override
                public void onSeatSitDown(int index, long uid) {
                    scheduleAudioSeatTouch();
                    handler.removeMessages(LivePushHandler.MSG_AUDIO_SITDOWN_TIMEOUT);
                }
            };
        }

        User user = UserManager.getInstance().getUser();
        long selfId = user == null ? 0L : user.getUid();
        // Unlike the guest version, this loop does not check the old list's length, so it expects
        // the board to be no longer than seatDtos.
        for (int i = 0; i < list.size(); i++) {
            SeatDto oldSeatDto;
            if (!initial && seatDtos != null) {
                oldSeatDto = seatDtos.get(i);
            } else {
                oldSeatDto = null;
            }
            SeatViewRefreshInfo info = new SeatViewRefreshInfo(selfId, selfId, oldSeatDto, list.get(i));
            audioEmptyHandler.handle(info, audioSeatListener);
        }
    }

    /**
     * Only a switch to video is handled. The host's own seat moves capture into a new view by
     * stopping and restarting the camera; any other seat gets a remote view for that uid.
     */
    private void updateSeatVideo(int index, long uid, boolean video) {
        User user = UserManager.getInstance().getUser();
        boolean self = uid == (user == null ? 0L : user.getUid());
        if (video) {
            SurfaceView videoCaptureView = new SurfaceView(this);
            mRteRv.getGuest9View().getSeatViews().get(index).setVideoContent(true, videoCaptureView);
            if (self) {
                if (cameraManager != null) {
                    cameraManager.stopCapture();
                    cameraManager.setLocalPreview(videoCaptureView);
                    cameraManager.startCapture();
                }
                if (videoConsumer != null) {
                    videoConsumer.start();
                }
            } else {
                RteEngine.getInstance().setRemoteView((int) uid, videoCaptureView);
            }
        }
    }

    /**
     * Audio-room counterpart of onAnchorReady: the room topic is subscribed, then the room is
     * entered. The response feeds applyAudioRoomEntry.
     */
    private void onAudioAnchorReady(Anchor anchor) {
        inRoom = true;
        showLiveFragment(anchor);
        TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
        showDefaultLoading();
        audioRoomViewModel.enterRoom(anchor.getLive().getRoomId())
            .observe(this, this::onAudioRoomEnterResponse);
    }

    /**
     * States 2, 3 and 4 resend the host hello to a linked guest, and state 5 shows the reconnect
     * failure dialog. Other states are ignored.
     */
    private void onRtcStateChanged(RtcState state) {
        int value = state.getState();
        if (value != 2 && value != 3 && value != 4) {
            if (value != 5) {
                return;
            }
            showReconnectFailedDialog();
            return;
        }
        sendGuestHello();
    }

    private void scheduleAudioSeatTouch() {
        if (!handler.hasMessages(LivePushHandler.MSG_AUDIO_SEAT_TOUCH)) {
            handler.sendEmptyMessage(LivePushHandler.MSG_AUDIO_SEAT_TOUCH);
        }
    }

    /**
     * Only checks while the live is active. A missing subscription is reported and then renewed
     * through resubscribeTopic.
     */
    private void checkSubTopic() {
        if (!liveActive) {
            return;
        }

        User user = UserManager.getInstance().getUser();
        if (user != null) {
            long uid = user.getUid();
            if (TopicSubscriber.isSubscribed(inRoom, uid)) {
                LogUtil.logWarning("LivePushActivity", "checkSubTopic:: active");
                return;
            }
            LogUtil.logWarning("LivePushActivity", "checkSubTopic:: null");
            FirebaseCrash.INSTANCE.reportException("topic_check_has_user", String.valueOf(uid), "");
            resubscribeTopic();
            return;
        }
        // Without a logged-in user, the check uses the anchor id, matching the subscribe fallback.
        if (TopicSubscriber.isSubscribed(inRoom, InLiveRoom.anchorId)) {
            LogUtil.logWarning("LivePushActivity", "checkSubTopic:: active--no user");
            return;
        }
        LogUtil.logWarning("LivePushActivity", "checkSubTopic:: null--no user");
        FirebaseCrash.INSTANCE.reportException("topic_check_no_user", String.valueOf(InLiveRoom.anchorId), "");
        resubscribeTopic();
    }

    /**
     * Created once. Every frame it produces goes to onVideoFrame.
     */
    private void initVideoConsumer() {
        if (videoConsumer == null) {
            videoConsumer = new VideoConsumer();
            videoConsumer.setFrameListener(this::onVideoFrame);
        }
    }

    /**
     * Both branches apply the user's chosen effect, with none meaning no effect.
     */
    private void restoreEffect() {
        if (beautyFilter != null) {
            if (currentEffect.equals(noneEffect)) {
                beautyFilter.applyEffect(noneEffect);
                return;
            }
            beautyFilter.applyEffect(currentEffect);
        }
    }

    /**
     * Plays the start countdown once and hides it when the animation ends. The listener is added
     * again on each call.
     */
    private void startCountdownAnimation() {
        mCountdownTv.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCountdownTv.isAnimating()) {
                    mCountdownTv.cancelAnimation();
                }
                mCountdownTv.setVisibility(View.GONE);
            }
        });

        mCountdownTv.setVisibility(View.VISIBLE);
        mCountdownTv.playAnimation();
    }

    /**
     * The size is read before the put. In a PK, a remote view is created only while the map held
     * fewer than 2 uids, so usually only the opponent after the host gets one; later uids get no
     * view.
     */
    private void handleUserJoined(int uid) {
        int memberCount = uidMap.size();
        uidMap.put(uid, uid);
        // With bypass streaming on, the RTMP layout becomes side by side at the PK profile size.
        if (pkActive && memberCount < 2) {
            SurfaceView surfaceView = new SurfaceView(this);
            mRteRv.addToPkContainer(surfaceView);
            RteEngine.getInstance().setRemoteView(uid, surfaceView);

            if (!livePrepare.noBypass()) {
                RtcVideoProfile videoProfile = livePrepare.getPkVideoProfile();
                RteEngine.getInstance()
                    .updateRtmpTranscoding(TranscodingUtil.createSideBySideTranscoding(localUid, uid, uidMap, videoProfile
                        .getWidth(), videoProfile.getHeight()));
            }
        }

        // The dropped guest is back, so the pending 5 s hang-up is cancelled.
        if (guestConnected && uid == offlineUid) {
            handler.removeMessages(LivePushHandler.MSG_GUEST_OFFLINE);
        }
    }

    /**
     * Refreshes the operations shown on the seats after the seat management dialog reports a
     * change.
     */
    private void refreshSeatOperations(List list) {
        List<SeatDto> seatDtos = SeatDtoManager.convertSeatFull(list);
        mRteRv.getGuest9View().setSeatDtoOperations(seatDtos);
    }

    /**
     * A gift effect that is still playing blocks the effect settings dialog, and a toast is shown
     * instead.
     */
    private void onEffectSettingClick(Boolean isEffectClick) {
        if (isEffectClick) {
            if (effectManager != null && effectManager.isPlayingGiftEffect()) {
                ToastUtil.showShortToast(this, getString(R.string.effect_unable_change));
                return;
            }
            EffectSettingDialog.newInstance().show(getSupportFragmentManager(), "mEffectSettingDialog");
        }
    }

    /**
     * Same as onRoomCloseResponse for audio rooms, but it also stands up seat 0 and clears
     * audioRoomMode once the close succeeds.
     */
    private void onAudioRoomCloseResponse(BaseResponse response) {
        if (response.isOk()) {
            standUpAudioSeat(getRoomId(), 0);
            hideLoading();
            liveActive = false;
            inRoom = false;
            audioRoomMode = false;
            liveStopped = true;
            mCountdownTv.setVisibility(View.GONE);
            mEffectDesTv.setVisibility(View.GONE);
            mFaceTipTv.setVisibility(View.GONE);
            RoomEntry entry = (RoomEntry) response.getData();
            if (entry == null) {
                finish();
                return;
            }
            showLiveFinish(buildLiveCompleteFromRoom(entry));
            leaveLiveRoom();
            return;
        }
        showMessage(response.getMessage(), false);
    }

    /**
     * The flag is inverted: while the beauty panel reports busy, beautification is turned off.
     */
    private void onBeautyToggle(Boolean isBeautyClick) {
        if (beautyFilter != null) {
            beautyFilter.setBeautyEnabled(!isBeautyClick);
        }
    }

    /**
     * Used when the host is already seated in an audio room. Any exception, such as seat 0 having
     * no user, closes the room.
     */
    private void applyAudioSeatIndex(int index) {
        try {
            scheduleAudioSeatTouch();
            seatIndex = index;
            containerFragment.setAnchorUid(seatDtos.get(0).getUser().getUid());
        } catch (Exception e) {
            closeAudioRoom();
        }
    }

    /**
     * An unopened game returns to the plain audio layout, and any other status switches to the
     * game layout and updates the board.
     */
    private void handleLudoBody(LudoChessEntity ludoChessEntity) {
        if (ludoChessEntity.getLudoGameStatus() == LudoChessEntity.GameStatus.unOpen) {
            switchToAudioLive();
        } else {
            switchToAudioGame(ludoChessEntity.getRoomId());
            if (mRteRv != null) {
                LudoChessGameView ludoChessGameView = mRteRv.getLudoChessGameView();
                if (ludoChessGameView != null) {
                    ludoChessGameView.updateGameData(ludoChessEntity);
                }
            }
        }
        // A layout change can leave the audio view without a click listener, so the shared
        // listener is attached when none is set.
        if (mRteRv != null && mRteRv.getAudio9View() != null && mRteRv.getAudio9View()
            .getOnSeatClickListener() == null) {
            initSeatClickListener();
            mRteRv.getAudio9View().setOnSeatClickListener(seatClickListener);
        }
    }

    /**
     * Keeps only the local uid, for example {local, guest} becomes {local}. This is used when a PK
     * or guest link ends.
     */
    private void removeRemoteUids() {
        uidMap.keySet().removeIf(this::isNotLocalUid);
    }

    private void onReconnectFailedConfirm(ConfirmDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        finish();
    }

    /**
     * Camera frames reach the engine only while the live is active and never in audio rooms.
     */
    private void onVideoFrame(VideoFrame frame) {
        if (liveActive && !audioRoomMode) {
            RteEngine.getInstance().pushVideoFrame(frame);
        }
    }

    /**
     * The logged-in user's uid is cast to int as the channel uid. Without a user, no channel is
     * joined.
     */
    private void joinRtcChannel(RtcConfig rtcConfig) {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            long uid = user.getUid();
            RteEngine.getInstance().joinChannel(rtcConfig.getToken(), rtcConfig.getChannel(), (int) uid, rtcConfig
                .getUsername());
        }
    }

    private void closeAudioRoom() {
        showLoading(R.string.live_off);
        audioRoomViewModel.closeRoom(getRoomId()).observe(this, this::onAudioRoomCloseResponse);
    }

    private void setLocalPreviewSurface(SurfaceView surfaceView) {
        if (cameraManager != null) {
            cameraManager.setLocalPreview(surfaceView);
        }
    }

    private void subscribeLiveTopic() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            TopicSubscriber.subscribeLive(user.getUid());
            return;
        }
        TopicSubscriber.subscribeLive(InLiveRoom.anchorId);
        FirebaseCrash.INSTANCE.reportException("topic_live_no_user", String.valueOf(InLiveRoom.anchorId), "");
    }

    /**
     * Video-room stand-up. It cancels the keep-alive, sit-down timeout and live-type report loops
     * before the request, then reports the result through onStandupResult.
     */
    private void standUpRoomSeat(long roomId, int index) {
        handler.removeMessages(LivePushHandler.MSG_GUEST_SEAT_TOUCH);
        handler.removeMessages(LivePushHandler.MSG_GUEST_SITDOWN_TIMEOUT);
        handler.removeMessages(LivePushHandler.MSG_REPORT_LIVE_TYPE);
        roomViewModel.standUp(roomId, index, sixRoom)
            .observe(this, response -> onStandupResult(roomId, index, response));
    }

    /**
     * Sends "sixRoom" for six-seat rooms, otherwise "voice" for audio rooms, "room" for video
     * rooms and "live" outside rooms. The handler repeats it every 30 s while seated.
     */
    private void reportLiveType() {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }

        long uid = user.getUid();
        String type = inRoom ? audioRoomMode ? "voice" : "room" : "live";
        String liveType = sixRoom ? "sixRoom" : type;
        liveViewModel.touchAudience(uid, liveType).observe(this, response -> {
        });
    }

    /**
     * Loading is hidden whatever the result. A successful stop shows the finish fragment built
     * from the returned entry, or finishes the screen when there is none.
     */
    private void onLiveStopResponse(BaseResponse response) {
        hideLoading();
        if (response.isOk()) {
            liveActive = false;
            liveStopped = true;
            uidMap.clear();

            mCountdownTv.setVisibility(View.GONE);
            mEffectDesTv.setVisibility(View.GONE);
            mFaceTipTv.setVisibility(View.GONE);

            LiveEntryData liveEntryData = (LiveEntryData) response.getData();
            if (liveEntryData == null) {
                finish();
                return;
            }
            showLiveFinish(buildLiveComplete(liveEntryData));
        }
    }

    private void onBeautyReset(Boolean isResetClick) {
        if (isResetClick) {
            if (beautyFilter != null) {
                beautyFilter.resetDefaults();
            }
        }
    }

    /**
     * The release runs after super.finish, so every path that finishes the screen also tears the
     * live down. releaseLive sets destroyed, so onDestroy does not run it again.
     */
    @Override
    public void finish() {
        super.finish();
        releaseLive();
    }

    @Override
    protected void loadData() {
        // do nothing
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        LogUtil.logWarning("LivePushActivity", "onAccuracyChanged");
    }

    /**
     * Routes the key through the dispatcher, so backCallback decides between the confirmation
     * dialogs and finishing.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Expects the camera manager to exist. The engine mirror mode is reset after the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onCameraSwitchEvent(CarmeraSwitchEvent event) {
        cameraManager.switchCamera();
        RteEngine.getInstance().setAutoMirrorMode();
    }

    /**
     * Releases only if finish has not done so already.
     */
    @Override
    protected void onDestroy() {
        if (!destroyed) {
            releaseLive();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onHangupConfirmEvent(HangupConfirmEvent event) {
        showHangupConfirm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onHangupEvent(HangupEvent event) {
        onGuestHangup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveFinish(LiveFinishEvent event) {
        if (event.getFinished()) {
            finish();
        }
    }

    /**
     * Live messages are ignored once the live has stopped or when they belong to another anchor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveMessageEvent(LiveMessageEvent event) {
        if (liveStopped) {
            return;
        }
        PayloadWrapper payloadWrapper = event.getPayload();
        // isSelfAnchor expects a logged-in user.
        if (payloadWrapper == null || !isSelfAnchor(payloadWrapper)) {
            return;
        }
        switch (payloadWrapper.getPayloadType()) {
            case LIVE_STREAMING_COMPLETE:
                handleLiveComplete(payloadWrapper);
                break;
            case LIVE_PK_BEGIN:
                handlePkBegin(payloadWrapper);
                break;
            case LIVE_PK_END:
                quitPk();
                break;
            case LIVE_RTC_HELO:
                handleGuestHello(payloadWrapper);
                break;
            case LIVE_RTC_BOARD:
                handleGuestBoard(payloadWrapper);
                break;
            case LIVE_RTC_HANGUP:
                onGuestHangup();
                break;
            case LIVE_FACE_EFFECT:
                handleFaceEffect(payloadWrapper);
                break;
            case LIVE_USER_CHAT_STICKER:
                handleEmoticon(payloadWrapper);
                break;
            default:
                break;
        }
    }

    /**
     * Moves the running live to a new channel. pushStreamUrl is updated before rejoining, so
     * onJoinChannelSuccess restarts the RTMP stream at the new address. The channel is left with
     * the microphone still recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveTransformEvent(LiveTransformEvent event) {
        LiveOnData liveOnData = event.getData();
        entryData = liveOnData.getEntryData();
        pushStreamUrl = liveOnData.getRtcPushStreamUrl();
        InLiveRoom.roomIdHigh = getLiveIdValue();

        // With bypass streaming on, the old RTMP stream is stopped before the channel is left.
        if (!livePrepare.noBypass()) {
            RteEngine.getInstance().stopRtmpStream();
        }
        leaveChannelKeepMic();
        joinRtcChannel(liveOnData.getPrivateRtcConfig());
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLocationEvent(LocationEvent event) {
        uploadLocation(event.getLocation());
    }

    /**
     * Exceptions from the superclass pause are recorded instead of crashing the screen.
     */
    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * In rooms, the seat of the tapped user is looked up, so the profile can offer seat actions.
     * The room id or the live id is passed depending on the mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onProfileDialogEvent(ProfileDialogEvent event) {
        long uid = event.getUserId();
        SeatDto seatDto = null;
        if (inRoom && seatDtos != null) {
            for (SeatDto dto : seatDtos) {
                SeatDto.User user = dto.getUser();
                if (user != null && user.getUid() == uid) {
                    seatDto = dto;
                    break;
                }
            }
        }
        showProfile(inRoom ? getRoomId() : getLiveIdValue(), uid, seatDto);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onQuitPk(QuitPkEvent event) {
        quitPk();
    }

    /**
     * The accelerometer feeds face orientation to the beauty filter. It is not registered again
     * once the live has stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!liveStopped) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRoomBgEvent(RoomBgEvent event) {
        if (mRteRv == null) {
            return;
        }
        mRteRv.setRoomBg(event.getUrl());
        mRteRv.applyBackgroundUrl(event.getUrl());
    }

    /**
     * Room messages are ignored once stopped or when they belong to another anchor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRoomMessageEvent(RoomMessageEvent event) {
        if (liveStopped) {
            return;
        }
        PayloadWrapper payloadWrapper = event.getPayload();
        if (payloadWrapper == null) {
            return;
        }
        if (!isSelfAnchor(payloadWrapper)) {
            return;
        }
        switch (payloadWrapper.getPayloadType()) {
            case ROOM_SEATS:
                if (mRteRv == null || !audioRoomMode && (mRteRv.getGuest9View() == null || mRteRv.getGuest9View()
                    .getSeatViews() == null)) {
                    return;
                }
                if (audioRoomMode && (mRteRv.getAudio9View() == null || mRteRv.getAudio9View()
                    .getSeatViews() == null)) {
                    return;
                }
                // A seat board is handed to the handler rather than applied here, so it is
                // processed as a separate message on the main looper. The message type follows the
                // current room mode.
                List<SeatDto> list = SeatDtoManager.convertMultiGuestLiveSeat(((MultiGuestLiveBoard) payloadWrapper.getPayload()).getSeats());
                Message message = Message.obtain();
                message.what = audioRoomMode ? LivePushHandler.MSG_AUDIO_SEATS : LivePushHandler.MSG_GUEST_SEATS;
                message.obj = list;
                handler.sendMessage(message);
                break;
            case ROOM_SUBSCRIBE_INFO:
                onRoomUpdated((Room) payloadWrapper.getPayload());
                break;
            case ROOM_INFO_CHANGE:
                handleRoomChange((RoomChange) payloadWrapper.getPayload());
                break;
            case ROOM_LUDO_BODY:
                Object payload = payloadWrapper.getPayload();
                if (payload instanceof LudoChessEntity) {
                    handleLudoBody((LudoChessEntity) payload);
                }
                break;
            case ROOM_LUDO_GAME_FAIL:
                if (mRteRv == null || mRteRv.getLudoChessGameView() == null) {
                    return;
                }
                if (payloadWrapper.getPayload() instanceof LudoStartFailEntity) {
                    mRteRv.getLudoChessGameView().onStartGameFailed((LudoStartFailEntity) payloadWrapper.getPayload());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both relay configurations are replaced together, and handlePk and restartMediaRelay read
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRtcConfigEvent(RtcConfigEvent event) {
        srcRtcConfig = event.getPrimaryConfig();
        destRtcConfig = event.getFallbackConfig();
    }

    /**
     * Applies seat actions raised by dialogs and by the seat callbacks in this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSeatOperationEvent(SeatOperationEvent event) {
        switch (event.getOperate()) {
            case VideoChange:
                switchSeatVideo();
                break;
            // Switching to audio stops local video and content inspection, and clears any dynamic
            // effects in favour of the chosen effect.
            case ToAudio:
                RteEngine.getInstance().muteLocalVideo(true);
                RteEngine.getInstance().disableContentInspect();
                audioSwitched = true;
                if (effectManager != null && effectManager.isPlaying()) {
                    effectManager.clearAll();
                    restoreEffect();
                }
                break;
            case ToVideo:
                RteEngine.getInstance().muteLocalVideo(false);
                RteEngine.getInstance().enableContentSupervision(25);
                audioSwitched = false;
                break;
            case MicOff:
                RteEngine.getInstance().muteRecordingSignal(true);
                break;
            case MicOn:
                RteEngine.getInstance().muteRecordingSignal(false);
                break;
            case Mirror:
                cameraManager.setLocalPreviewMirror();
                RteEngine.getInstance().toggleMirrorMode();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the tilt to one of four face orientations and ignores small tilts.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (beautyFilter == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];

        // For example, x=5, y=2 gives 0; x=-5 gives 180; x=1, y=6 gives 90; and x=2, y=2 leaves
        // the orientation unchanged.
        if (Math.abs(x) > 3.0F || Math.abs(y) > 3.0F) {
            if (Math.abs(x) > Math.abs(y)) {
                beautyFilter.setDeviceOrientation(x > 0.0F ? 0 : 180);
                return;
            }
            beautyFilter.setDeviceOrientation(y > 0.0F ? 90 : 270);
        }
    }

    /**
     * Stops the placeholder image loop started in onStop and unmutes audio muted while in the
     * background, then restarts capture and the frame consumer.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Removing the image callbacks first ensures that placeholder frames and camera frames are
        // not pushed at the same time.
        RteEngine.getInstance().removePushImageCallbacks();
        RteEngine.getInstance().muteAllRemoteAudio(false);
        RteEngine.getInstance().muteLocalAudio(false);

        if (audioRoomMode) {
            RteEngine.getInstance().resumeAudioMixing();
        }

        if (cameraManager != null) {
            cameraManager.enablePreprocessor(true);
            cameraManager.startCapture();
        }

        if (videoConsumer != null) {
            videoConsumer.start();
        }
    }

    /**
     * Audio is muted only when the whole app is in the background, so moving to another screen of
     * the app keeps the sound.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // When skipCleanup is true, capture and the video consumer are left running after the
        // screen stops. Otherwise the placeholder image is pushed in their place until onStart.
        if (cameraManager != null && !skipCleanup) {
            cameraManager.stopCapture();
            cameraManager.enablePreprocessor(false);
        }

        if (videoConsumer != null && !skipCleanup) {
            videoConsumer.stop();
        }

        // Video lives keep sending a placeholder image while the camera is off. Audio rooms send
        // no video and are skipped.
        if (!skipCleanup && !destroyed && !audioRoomMode) {
            RteEngine.getInstance().startPushImageLoop();
        }

        // In audio rooms, background music mixing is paused as well, and onStart resumes it.
        if (!ActivityManager.getInstance().appForeground()) {
            RteEngine.getInstance().muteAllRemoteAudio(true);
            RteEngine.getInstance().muteLocalAudio(true);

            if (audioRoomMode) {
                RteEngine.getInstance().pauseAudioMixing();
            }
        }
    }

    /**
     * Reacts to the result of a topic subscription while the live is active. Events for other
     * topics are ignored; a failure is reported and resubscribed, while a success is only
     * reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicSubEvent(SubscribeTopicEvent event) {
        if (!liveActive) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            long uid = user.getUid();
            Subscription[] subscriptions = TopicSubscriber.getSubscriptions(inRoom, uid);
            if (subscriptions != null && event.matchesSubscriptions(subscriptions)) {
                if (event.getResult() == BaseOpEvent.Result.FAIL) {
                    LogUtil.logWarning("LivePushActivity", "onTopicSubEvent:: FAIL");
                    CoroutineTaskExecutor.execute(this, () -> {
                        FirebaseCrash.INSTANCE.reportException("topic_fail_has_user", String.valueOf(uid), Arrays
                            .toString(event.getSubscriptions()));
                        return 0;
                    });
                    resubscribeTopic();
                    return;
                }
                if (event.getResult() == BaseOpEvent.Result.SUCCESS) {
                    LogUtil.logWarning("LivePushActivity", "onTopicSubEvent:: SUCCESS");
                    CoroutineTaskExecutor.execute(this, () -> {
                        FirebaseCrash.INSTANCE.reportException("topic_success_has_user", String.valueOf(uid), Arrays
                            .toString(event.getSubscriptions()));
                        return 0;
                    });
                }
            }
        } else {
            Subscription[] subscriptions = TopicSubscriber.getSubscriptions(inRoom, InLiveRoom.anchorId);
            if (subscriptions != null && event.matchesSubscriptions(subscriptions)) {
                if (event.getResult() == BaseOpEvent.Result.FAIL) {
                    LogUtil.logWarning("LivePushActivity", "onTopicSubEvent:: FAIL--no user");
                    CoroutineTaskExecutor.execute(this, () -> {
                        FirebaseCrash.INSTANCE.reportException("topic_fail_no_user", String.valueOf(InLiveRoom.anchorId), Arrays
                            .toString(event.getSubscriptions()));
                        return 0;
                    });
                    resubscribeTopic();
                    return;
                }
                if (event.getResult() == BaseOpEvent.Result.SUCCESS) {
                    LogUtil.logWarning("LivePushActivity", "onTopicSubEvent:: SUCCESS--no user");
                    CoroutineTaskExecutor.execute(this, () -> {
                        FirebaseCrash.INSTANCE.reportException("topic_success_no_user", String.valueOf(InLiveRoom.anchorId), Arrays
                            .toString(event.getSubscriptions()));
                        return 0;
                    });
                }
            }
        }
    }

    /**
     * Exposes the live view's fade animation for fragment code.
     */
    public ObjectAnimator createFadeAnimator(boolean next) {
        return mRteRv.fadeAnimator(next);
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
    public void onUserJoined(int uid) {
        runOnUiThread(() -> handleUserJoined(uid));
    }

    public void showProfileOf(long liveId, long uid) {
        SeatDto seatDto = null;
        if (seatDtos != null && seatDtos.size() > 0) {
            for (SeatDto item : seatDtos) {
                SeatDto.User user = item.getUser();
                if (user != null && user.getUid() == uid) {
                    seatDto = item;
                    break;
                }
            }
        }
        showProfile(liveId, uid, seatDto);
    }

    /**
     * Returns 0 before any room entry is known.
     */
    public long getRoomId() {
        return roomEntry == null ? 0L : roomEntry.getRoomFull().getRoom().getLiveId();
    }

    @Override
    public void onBundleLoadComplete(int type) {
        LogUtil.logWarning("LivePushActivity", String.format("onBundleLoadComplete: %d", type));
    }

    /**
     * Updates the face flag from the tracker. The tip view is changed on the UI thread, and
     * tracking is ignored in audio rooms and before the live starts.
     */
    @Override
    public void onTrackingStatusChanged(int status, int num) {
        if (liveActive && !audioRoomMode) {
            faceDetected = num > 0;
            runOnUiThread(() -> updateFaceTip(status));
        }
    }

    /**
     * Shows the settings fragment and puts the camera preview into the host view. It returns early
     * when no LivePrepare was received, and expects the camera manager to have been created.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        if (livePrepare == null) {
            return;
        }
        showSettingFragment();
        mRteRv.setMode(Mode.LIVE);
        SurfaceView view = new SurfaceView(this);
        mRteRv.addToHostContainer(view);
        cameraManager.setLocalPreview(view);
        setupRoomBg();
    }

    public LivePrepare getLivePrepare() {
        return livePrepare;
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height) {
        runOnUiThread(this::refreshRemoteVideo);
    }

    /**
     * The join sets the local uid and enables content supervision.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid) {
        RteEngine.getInstance().enableContentSupervision(25);
        localUid = uid;
        uidMap.put(uid, uid);

        // With bypass streaming on, RTMP output starts here with the host alone at the push
        // profile size, using the URL stored before the join.
        if (!livePrepare.noBypass()) {
            PushVideoProfile profile = livePrepare.getPushVideoProfile();
            RteEngine.getInstance()
                .startRtmpStream(pushStreamUrl, TranscodingUtil.createSingleUserTranscoding(localUid, profile.getWidth(), profile.getHeight()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_push;
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    /**
     * Rooms get the exit or close choice; plain lives get the stop confirmation.
     */
    public void closeLive() {
        if (inRoom) {
            showMultiGuestCloseConfirm();
            return;
        }
        showExitConfirm();
    }

    /**
     * Returns null outside rooms; otherwise it returns the seat locations of the active layout.
     */
    public List<SeatLocation> getSeatLocations() {
        if (mRteRv == null || !inRoom) {
            return null;
        }
        return audioRoomMode ? mRteRv.getAudio9View().getSeatLocation() : mRteRv.getGuest9View().getSeatLocation();
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        runOnUiThread(() -> handleVolumeInfo(speakers));
    }

    /**
     * After a rejoin in a plain live, the server is asked whether the live still exists. A
     * F_NOT_FOUND answer stops it.
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid) {
        if (!inRoom) {
            liveViewModel.checkLive(getLiveIdValue()).enqueue(new PlainCallback<BaseResponse>() {
                @Override
                public void onFailed(String error) {
                    LogUtil.logWarning("LivePushActivity", "check live failed");
                }

                @Override
                public void onSucceed(BaseResponse data) {
                    if (data.isOk()) {
                        LogUtil.logWarning("LivePushActivity", "The live was still there");
                        return;
                    }
                    LogUtil.logWarning("LivePushActivity", "The live is non-existent");
                    if (data.getResponseCode() == ResponseCode.F_NOT_FOUND) {
                        stopLive();
                    }
                }
            });
        }
    }

    /**
     * Red packs are dropped when the container fragment does not exist yet.
     */
    public void applyRedPacks(List<RedPackNotice> redPackNotices) {
        if (containerFragment != null) {
            containerFragment.setRedPacks(redPackNotices);
        }
    }

    @Override
    public void onVideoSubscribeStateChanged(int uid, int state, int elapsedTime) {
    }

    @Override
    public void onUserOffline(int uid) {
        runOnUiThread(() -> handleUserOffline(uid));
    }

    /**
     * Returns 0 before the live has started.
     */
    public long getLiveIdValue() {
        return entryData == null ? 0L : entryData.getLiveFull().getLive().getLiveId();
    }

    /**
     * Does nothing when already in the audio layout; otherwise it switches and redraws the seats.
     */
    public void switchToAudioLive() {
        if (mRteRv.getMode() == Mode.AUDIOLIVE9) {
            return;
        }
        mRteRv.setMode(Mode.AUDIOLIVE9);
        refreshAudioSeatViews();
    }

    /**
     * On state 3 with code 2, the relay is stopped and rebuilt from the stored configurations.
     * Test builds also show a toast.
     */
    @Override
    public void onChannelMediaRelayStateChanged(int state, int code) {
        if (state == 3 && code == 2) {
            if (BuildTypeUtil.isTestBuild()) {
                runOnUiThread(this::showWeakSignalToast);
            }
            RteEngine.getInstance().stopChannelMediaRelay();
            restartMediaRelay();
        }
    }

    public List<SeatDto> getSeatDtos() {
        return seatDtos;
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        return Boolean.FALSE;
    }

    @Override
    public void onAudioSubscribeStateChanged(int uid, int state, int elapsedTime) {
    }

    /**
     * Returns null outside rooms or when the host holds no seat.
     */
    public SeatDto getMySeat() {
        if (!inRoom || seatDtos == null || seatIndex <= -1) {
            return null;
        }

        return seatDtos.get(seatIndex);
    }

    /**
     * Switches to the game layout once, then passes the room, owner and seats to the game view.
     * The ludo view model is created once and reused.
     */
    public void switchToAudioGame(long roomId) {
        if (mRteRv.getMode() != Mode.AUDIOLIVE9_GAME) {
            mRteRv.setMode(Mode.AUDIOLIVE9_GAME);
            refreshAudioSeatViews();
        }
        Long ownerId = null;
        if (roomEntry != null && roomEntry.getRoomFull() != null && roomEntry.getRoomFull()
            .getRoom() != null) {
            ownerId = roomEntry.getRoomFull().getRoom().getAnchorId();
        }
        mRteRv.getLudoChessGameView().setRoomAndOwner(roomId, ownerId);
        mRteRv.getLudoChessGameView().setSeats(seatDtos);
        if (mRteRv.getLudoChessGameView().getViewModel() == null) {
            if (ludoChessViewModel == null) {
                ludoChessViewModel = ViewModelProviders.of(this).get(LudoChessViewModel.class);
            }
            mRteRv.getLudoChessGameView().setViewModel(ludoChessViewModel);
        }
    }

    /**
     * Sets up the whole session. The order matters: encoders come before the camera, which reads
     * the push configuration, and the engine uses the push encoder too.
     */
    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        // A restored instance is sent back to the main screen. The rest of this method is skipped,
        // so nothing below is set up for it.
        if (savedInstanceState != null) {
            startActivity(MainActivity.createIntent(this));
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        livePrepare = getIntent().getParcelableExtra("live_prepare_data");

        // When the extra is missing, the screen finishes and nothing below is set up.
        if (livePrepare == null) {
            finish();
            return;
        }
        // The static flags may still hold values from an earlier session, so they are reset here.
        skipCleanup = false;
        liveActive = false;
        liveStopped = false;
        uidMap = new HashMap<>();
        handler = new LivePushHandler(this);

        pkViewModel = ViewModelProviders.of(this).get(PkViewModel.class);
        guestLiveViewModel = ViewModelProviders.of(this).get(GuestLiveViewModel.class);
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        roomViewModel.getRoomEntryLive().observe(this, this::applyRoomEntry);
        roomViewModel.getAnchorLive().observe(this, this::onAnchorReady);
        roomViewModel.getModeLive().observe(this, this::applyMode);
        audioRoomViewModel = ViewModelProviders.of(this).get(AudioRoomViewModel.class);
        audioRoomViewModel.getRoomEntryLive().observe(this, this::applyAudioRoomEntry);
        audioRoomViewModel.getAnchorLive().observe(this, this::onAudioAnchorReady);

        liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        liveViewModel.getLiveOnData().observe(this, this::onLiveOnData);

        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        RtcStateLiveData.getInstance().reset();
        RtcStateLiveData.getInstance().observe(this, this::onRtcStateChanged);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Back asks for confirmation while a room or live is running and not stopped; otherwise it
        // just finishes the screen.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (inRoom) {
                    if (roomEntry != null && !liveStopped) {
                        showMultiGuestCloseConfirm();
                        return;
                    }
                    LivePushActivity.this.finish();
                    return;
                }
                if (entryData != null && !liveStopped) {
                    showExitConfirm();
                    return;
                }
                LivePushActivity.this.finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // initCamera needs the encoders, and initRteEngine applies pushEncoderConfig. The view
        // models are bound last.
        initVideoEncoders();
        initCamera();
        initVideoConsumer();
        setupPushImage();
        initRteEngine();
        initViewModels();
        initEffectManager();
    }

    /**
     * Runs the timed work on the main looper: keep-alives, timeouts, board updates and reports.
     * Each message calls back into the activity, and messages that arrive after it has been
     * collected are dropped.
     */
    private static class LivePushHandler extends Handler {

        private static final int MSG_PK_TOUCH = 2;
        private static final int MSG_GUEST_SEAT_TOUCH = 3;
        private static final int MSG_GUEST_SITDOWN_TIMEOUT = 5;
        private static final int MSG_GUEST_SEATS = 6;
        private static final int MSG_AUDIO_SEAT_TOUCH = 7;
        private static final int MSG_AUDIO_SEATS = 8;
        private static final int MSG_AUDIO_SITDOWN_TIMEOUT = 9;
        private static final int MSG_REPORT_LIVE_TYPE = 10;
        private static final int MSG_GUEST_OFFLINE = 11;
        private static final int MSG_FACE_CHECK = 41;
        /**
         * A weak reference, so pending delayed messages do not keep a finished activity alive.
         */
        private WeakReference<LivePushActivity> activityRef;

        LivePushHandler(LivePushActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePushActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PK_TOUCH:
                    activity.touchPk();
                    break;
                case MSG_GUEST_SEAT_TOUCH:
                    activity.touchGuestSeat();
                    break;
                case MSG_FACE_CHECK:
                    activity.checkFaceRecognition();
                    break;
                case MSG_GUEST_SITDOWN_TIMEOUT:
                    activity.resetGuestSeat();
                    break;
                case MSG_GUEST_SEATS:
                    activity.updateGuestSeats((List<SeatDto>) msg.obj);
                    break;
                case MSG_AUDIO_SEAT_TOUCH:
                    activity.touchAudioSeat();
                    break;
                case MSG_AUDIO_SEATS:
                    activity.updateAudioSeats((List<SeatDto>) msg.obj);
                    break;
                case MSG_AUDIO_SITDOWN_TIMEOUT:
                    activity.onAudioSitdownTimeout();
                    break;
                case MSG_REPORT_LIVE_TYPE:
                    // The next report is scheduled before this one is sent, so the 30 s cycle runs
                    // until a stand-up or releaseLive removes it.
                    sendEmptyMessageDelayed(MSG_REPORT_LIVE_TYPE, 30000L);
                    activity.reportLiveType();
                    break;
                case MSG_GUEST_OFFLINE:
                    activity.onGuestOffline();
                    break;
                default:
                    break;
            }
        }
    }
}
