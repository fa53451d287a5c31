package com.tt.tomato.ui.live.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.opensource.svgaplayer.SVGAImageView;
import com.tt.im.util.coroutine.CoroutineTaskExecutor;
import com.tt.tomato.R;
import com.tt.tomato.appstartup.preload.StartPreload;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser;
import com.tt.tomato.data.im.payload.live.LiveNotification;
import com.tt.tomato.data.im.payload.live.LiveText;
import com.tt.tomato.data.im.payload.pk.PkResult;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.AppConfs;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveFull;
import com.tt.tomato.data.model.LiveOnData;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.SeatLocation;
import com.tt.tomato.data.model.animal_park.AnimalParkEntity;
import com.tt.tomato.event.CarmeraSwitchEvent;
import com.tt.tomato.event.FollowEvent;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.animal_park.fragment.AnimalParkFragment;
import com.tt.tomato.ui.animal_park.vm.AnimalParkViewModel;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.SimpleAudienceAdapter;
import com.tt.tomato.ui.live.dialog.AutoInviteSeatDialog;
import com.tt.tomato.ui.live.dialog.LiveMoreDialog;
import com.tt.tomato.ui.live.dialog.NewFeaturePromptWindow;
import com.tt.tomato.ui.live.dialog.PkInvitedDialog;
import com.tt.tomato.ui.live.dialog.ProfileDialog;
import com.tt.tomato.ui.live.utils.LoadAnimatorManager;
import com.tt.tomato.ui.live.utils.ViewStateManager;
import com.tt.tomato.ui.live.widget.LiveTomatoTimeView;
import com.tt.tomato.ui.live.widget.LiveWishlistView;
import com.tt.tomato.ui.redpack.dialog.RedPackDialog;
import com.tt.tomato.ui.widget.CoverAvatarView;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.widget.GuestView;
import com.tt.tomato.ui.widget.LiveEntryAnim;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.PkStartAnim;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.RedDotImageView;
import com.tt.tomato.ui.widget.banner.LiveBigBannerView;
import com.tt.tomato.ui.widget.banner.LiveSmallBannerView;
import com.tt.tomato.ui.widget.floatscreen.LuckyGiftFloatScreenView;
import com.tt.tomato.ui.widget.floatscreen.TopFloatScreenView;
import com.tt.tomato.ui.widget.giftvideo.LiveVideoView;
import com.tt.tomato.ui.widget.multigift.MultiGiftView;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;
import com.tt.tomato.ui.widget.rewardlayout.RewardLayout;
import com.tt.tomato.ui.widget.rewardlayout.anim.NumAnim;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.EffectViewModel;
import com.tt.tomato.vm.EmoticonsViewModel;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.LudoChessViewModel;
import com.tt.tomato.vm.PkViewModel;
import com.tt.tomato.vm.RelationViewModel;
import com.tt.tomato.vm.RoomViewModel;
import com.tt.tomato.vm.UserViewModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.libpag.PAGImageView;

/**
 * Overlay for a live or room screen. roomMode selects room behaviour and audioMode selects the
 * audio variant within it. Most UI choices below branch on these two flags.
 */
public class LiveFragment extends BaseFragment {
    @BindView
    View mSpaceView;
    @BindView
    DINAlternateBoldTextView mAudienceTv;
    @BindView
    SVGAImageView mTimes1Siv;
    @BindView
    SVGAImageView mTimes2Siv;
    @BindView
    SVGAImageView mTimes3Siv;
    @BindView
    AppCompatTextView mPubHistoryTv;
    @BindView
    PubView mPubPv;
    @BindView
    RewardLayout mGiftRd;
    @BindView
    RecyclerView mAudienceRv;
    @BindView
    RelativeLayout mOperateRl;
    @BindView
    GuestLinkView mGuestLiveIv;
    @BindView
    AppCompatImageView mPkIv;
    @BindView
    AppCompatImageView mPrivateIv;
    @BindView
    AppCompatImageView mGiftIv;
    @BindView
    RedDotImageView mMoreIv;
    private ArrayMap<Integer, NumAnim> numAnims;
    @BindView
    AppCompatTextView mRemoteVideoStateTv;
    @BindView
    AppCompatTextView mNoticeTv;
    @BindView
    AppCompatTextView mLiveStatsTv;
    @BindView
    LinearLayoutCompat mGameEntranceLl;
    @BindView
    AppCompatImageView mGameCoverIv;
    @BindView
    AppCompatImageView mGameIv;
    @BindView
    AppCompatImageView mMicIv;
    @BindView
    AppCompatImageView mInviteIv;
    @BindView
    AppCompatTextView mReconnectTv;
    @BindView
    FrameLayout mAnimalParkContainer;
    @BindView
    RedDotImageView mSeatManageIv;
    private GuestView guestView;
    @BindView
    LiveVideoView mLiveVideo;
    @BindView
    ConstraintLayout mRootRl;
    @BindView
    DINAlternateBoldTextView mTomatoRankTv;
    @BindView
    AppCompatImageView mLudoIv;
    @BindView
    PAGImageView mIncomePAG;
    @BindView
    DINAlternateBoldTextView mIncomeTv;
    @BindView
    PAGImageView mHotPAG;
    @BindView
    DINAlternateBoldTextView mHourRankTv;
    @BindView
    AppCompatImageView mTomatoRankIv;
    @BindView
    AppCompatTextView mUsernameTv;
    @BindView
    AppCompatTextView mUidTv;
    @BindView
    PAGImageView mFollowIv;
    @BindView
    CoverAvatarView mAvatarAv;
    @BindView
    LiveWishlistView mWishlistView;
    @BindView
    ConstraintLayout mStatsCl;
    @BindView
    ConstraintLayout mLiveStatisticsLl;
    @BindView
    ConstraintLayout mLiveTopLl;
    @BindView
    ConstraintLayout mLiveEventsLl;
    @BindView
    LiveTomatoTimeView mTomatoTimeView;
    private FragmentActivity activity;
    private List<RedPackNotice> redPackNotices;
    private AnimalParkFragment animalParkFragment;
    private GiftViewModel giftViewModel;
    private long audienceCount;
    private EmoticonsViewModel emoticonsViewModel;
    private LiveEntryAnim liveEntryAnim;
    private Anchor anchor;
    private Observer<BaseResponse<AnimalParkEntity>> animalParkObserver;
    private GuestLiveUser guestLiveUser;
    private RoomEntry roomEntry;
    private EffectViewModel effectViewModel;
    private ArrayList<Banner> banners;
    private RedPackCountView redPackCountView;
    private LiveEntryData liveEntryData;
    private LuckyGiftFloatScreenView luckyGiftFloatView;
    private boolean connectionVisible;
    private MultiGiftView multiGiftView;
    private UserViewModel userViewModel;
    private boolean giftShowing;
    private LiveBigBannerView liveBigBannerView;
    private boolean bannerLoaded;
    private LiveData<BaseResponse<AnimalParkEntity>> animalParkLiveData;
    private PkStartAnim pkStartAnim;
    private AudioRoomViewModel audioRoomViewModel;
    private LudoChessViewModel ludoChessViewModel;
    private boolean audioMode;
    private NewFeaturePromptWindow newFeaturePromptWindow;
    private boolean passphraseRequired;
    private boolean followTipShown;
    private SharedPreferences preferences;
    private PkInvitedDialog pkInvitedDialog;
    private Unbinder unbinder;
    private LiveViewModel liveViewModel;
    private boolean guestLinked;
    private PkViewModel pkViewModel;
    private int seatCount;
    private boolean roomMode;
    private SimpleAudienceAdapter audienceAdapter;
    private int audienceSortOrder;
    private boolean resumed;
    private boolean autoInvitePending;
    private AnimalParkViewModel animalParkViewModel;
    private ViewStateManager viewStateManager;
    private LiveSmallBannerView liveSmallBannerView;
    private TopFloatScreenView topFloatScreenView;
    private boolean isReverseLayout;
    private boolean pkInvitePending;
    private PkBoardView pkBoardView;
    private RelationViewModel relationViewModel;
    private LiveHandler liveHandler;
    private LoadAnimatorManager loadAnimatorManager;
    private Gift gift;
    private RoomViewModel roomViewModel;
    private boolean destroyed = false;
    private boolean entryShown = false;
    private boolean firstLoad = true;
    private boolean firstVisible = true;
    /**
     * A PK starts idle, so the first PK tap opens the PK dialog.
     */
    private PkData.State pkState = PkData.State.IDLE;
    private boolean statsExpanded = false;
    private int selectedPosition = -1;
    private List<View> topViews = new ArrayList<>();
    private List<View> bottomViews = new ArrayList<>();
    private List<View> sideViews = new ArrayList<>();
    private long lastClickTime = 0L;

    /**
     * Seat locations are set only once per mode, on the first call where the view has none. A null
     * or empty result leaves them unset, so a later call tries again.
     */
    private void refreshSeats() {
        // Seat locations are only used in room mode.
        if (!roomMode) return;
        if (audioMode && multiGiftView.getAudeioSeat() == null) {
            List<SeatLocation> audioRoomSeats = getSeatLocations();
            if (audioRoomSeats != null && !audioRoomSeats.isEmpty())
                multiGiftView.setAudeioSeat(audioRoomSeats);
        } else if (!audioMode && multiGiftView.getVideoSeat() == null) {
            List<SeatLocation> audioRoomSeats = getSeatLocations();
            if (audioRoomSeats != null && !audioRoomSeats.isEmpty())
                multiGiftView.setVideoSeat(audioRoomSeats);
        }
    }

    private void updateGameEntrance() {
        if (roomMode) {
            // If the source for the current mode is null, banners keeps its previous value rather
            // than being cleared.
            if (roomEntry != null) {
                banners = (ArrayList<Banner>) roomEntry.getGames();
            }
        } else {
            if (liveEntryData != null) {
                banners = (ArrayList<Banner>) liveEntryData.getGames();
            }
        }

        // With a game URL the method returns before mGameEntranceLl is hidden, so that layout
        // keeps whatever visibility it had.
        if (hasGameUrl()) {
            mGameIv.setVisibility(View.GONE);
            return;
        }
        mGameEntranceLl.setVisibility(View.GONE);
        // The game icon is shown only when there is at least one banner; null and empty lists both
        // hide it.
        if (banners == null || banners.isEmpty()) {
            mGameIv.setVisibility(View.GONE);
        } else {
            mGameIv.setVisibility(View.VISIBLE);
        }
    }

    private void sendWelcomeMessage() {
        AppConfs.LiveWelcome welcome = StartPreload.Companion.getInstance().loadAppConfs().getLiveWelcome();
        PayloadWrapper wrapper = new PayloadWrapper<>();
        LiveText liveText = new LiveText();
        // The force type marks this as a system text. The payload is attached before its text is
        // filled in, which works because the same object is then modified.
        wrapper.setPayloadType(PayloadType.LIVE_SYS_TEXT_FORCE);
        wrapper.setTime(System.currentTimeMillis());
        wrapper.setPayload(liveText);
        // Without a configured welcome, the default tip is formatted with the app name in both
        // slots and has no i18n key.
        if (welcome == null) {
            liveText.setText(String.format(getString(R.string.def_live_welcome_tip), getString(R.string.app_name), getString(R.string.app_name)));
            liveText.setTextI18n("");
        } else {
            liveText.setText(welcome.getMessage());
            liveText.setTextI18n(welcome.getI18nKey());
        }
        mPubPv.addPayload(wrapper);
    }

    private void applyLiveData(final LiveOnData liveData) {
        liveEntryData = liveData.getEntryData();
        // Entry data, LiveFull and Live are dereferenced without null checks, so liveData must
        // carry all three.
        Live live = liveEntryData.getLiveFull().getLive();
        // Set before the visibility calls below, which all branch on it.
        gameUrlPresent = !TextUtils.isEmpty(liveData.getGameUrl());
        // The private icon is shown only when there is no game URL and passphraseOn() returns
        // false. A game URL always hides it.
        passphraseRequired = !gameUrlPresent && !liveEntryData.getLiveFull().getLive().passphraseOn();
        if (gameUrlPresent) {
            mGuestLiveIv.setVisibility(View.GONE);
        } else {
            mGuestLiveIv.setVisibility(View.VISIBLE);
        }
        mPkIv.setVisibility((live.secretOn() || gameUrlPresent) ? View.GONE : View.VISIBLE);
        mPrivateIv.setVisibility(passphraseRequired ? View.VISIBLE : View.GONE);
        updateGiftRewardLayout();
        refreshAudienceInfo();
        updateBanners();
        updateWishlistState(liveEntryData.getDisplayDailyWish(),
                liveEntryData.getDisplayWishList());
        observeAnimalPark();
        observePubState();
    }

    private void onPkResult(PayloadWrapper wrapper) {
        // A PK result is ignored unless the reversed layout is active.
        if (!isReverseLayout) return;
        // SUMMARY makes refreshPkState open the process dialog instead of a new PK dialog.
        pkState = PkData.State.SUMMARY;
        // The cast assumes the wrapper carries a PkResult payload.
        PkResult pkResult = (PkResult) wrapper.getPayload();
        pkBoardView.setResult(pkResult);
        // Only the owner of this live gets the button to start again.
        if (isOwnLive()) pkBoardView.showAgainButton();
    }

    private void refreshPkState() {
        // An open connection takes precedence over any PK state. States not listed in the switch
        // open nothing.
        if (connectionVisible) {
            showPkUnsupportedDialog();
        } else {
            switch (pkState) {
                case IDLE:
                    showLivePkDialog();
                    break;
                case PROCESS:
                case SUMMARY:
                    showPkProcessDialog();
                    break;
            }
        }
    }

    private boolean gameUrlPresent;
    private void showMoreDialog() {
        boolean running = LivePushActivity.pushRunning || LivePlayActivity.isInForeground();
        // Audio mode always reports nothing running, whatever the push or play activity says.
        if (audioMode) {
            running = false;
        }
        LiveMoreDialog liveMoreDialog = LiveMoreDialog.Companion.newInstance(
                running,
                roomMode,
                isOwnLive(),
                audioMode,
                isSelfLive(),
                viewStateManager == null && !isOwnLive(),
                getCurrentUid(),
                hasGameUrl()
        );
        liveMoreDialog.setPubState(mPubPv.getPubOpenState());
        liveMoreDialog.setChatValue(audienceSortOrder);
        // Red packs are always enabled in room mode. In live mode they are disabled for secret
        // lives. If entry data, LiveFull or Live is null, the dialog's own default is left.
        if (roomMode) {
            liveMoreDialog.setRedPackEnabled(true);
        } else {
            if (liveEntryData != null) {
                LiveFull liveFull = liveEntryData.getLiveFull();
                if (liveFull != null) {
                    Live live = liveFull.getLive();
                    if (live != null) {
                        liveMoreDialog.setRedPackEnabled(!live.secretOn());
                    }
                }
            }
        }

        // The video toggle reflects the current seat's state and is left unset when there is no
        // seat.
        if (getCurrentSeat() != null) {
            liveMoreDialog.setVideoState(getCurrentSeat().getSeat().video());
        }
        liveMoreDialog.setListener(new LiveMoreDialog.LiveMoreListener() {
            @Override
            public void onChatClick() {
                forwardPkUpdate(LiveFragment.this);
            }

            @Override
            public void onNoticeClick() {
                String currentLiveNotice = getRoomViewModel(LiveFragment.this).getNotice(getRoomId());
                applyWishFlag(LiveFragment.this, currentLiveNotice, false);
            }

            @Override
            public void onGuestLiveClick() {
                // Seat operations go out on the EventBus with id 0, so whichever subscriber
                // handles seats acts on them.
                SeatOperationEvent event = new SeatOperationEvent(SeatOperationEvent.Operate.VideoChange, 0L);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onMinimizeClick() {
                FragmentActivity fragmentActivity = getActivity();
                // Minimize is only supported when hosted by LivePlayActivity; in other hosts the
                // click does nothing.
                if (fragmentActivity instanceof LivePlayActivity) {
                    ((LivePlayActivity) fragmentActivity).minimize();
                }
            }

            @Override
            public void onPubClick() {
                refreshWishlist(LiveFragment.this);
            }

            @Override
            public void onShareClick() {
                forwardWishlistUpdate(LiveFragment.this);
            }

            @Override
            public void onEffectsClick() {
                getEffectViewModel(LiveFragment.this).markSuccess();
            }

            @Override
            public void onRedPackClick() {
                runPendingRefresh(LiveFragment.this);
            }

            @Override
            public void onBackgroundClick() {
                refreshPk(LiveFragment.this);
            }

            @Override
            public void onWelcomeClick() {
                dismissLoadingState(LiveFragment.this);
            }

            @Override
            public void onLudoClick() {
                invokeFragmentStop(LiveFragment.this);
            }

            @Override
            public void onFlipClick() {
                //切换视频画面摄像头
                CarmeraSwitchEvent event = new CarmeraSwitchEvent();
                EventBus.getDefault().post(event);
            }

            @Override
            public void onMusicClick() {
              forwardLudoUpdate(LiveFragment.this);
            }

            @Override
            public void onMirrorClick() {
                SeatOperationEvent event = new SeatOperationEvent(SeatOperationEvent.Operate.Mirror, 0L);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onDeeplinkClick(@NonNull String deeplink) {
                PageRouter.navigateFragmentDefault(LiveFragment.this, deeplink);
            }

            @Override
            public void onBeautyClick() {
                refreshGuestLive(LiveFragment.this);
            }
        });
        liveMoreDialog.show(getChildFragmentManager(), "LiveMoreDialog");
    }

    /**
     * The host activity decides how a profile opens. Only outside the push and play activities is
     * a ProfileDialog shown from this fragment.
     */
    private void showProfileDialog(long id, long currentUser) {
        if (activity instanceof LivePushActivity) {
            ((LivePushActivity) activity).showProfile(id, currentUser);
        } else if (activity instanceof LivePlayActivity) {
            ((LivePlayActivity) activity).updateSeatForUid(id, currentUser);
        } else {
            ProfileDialog.newInstance(id, currentUser, roomMode, audioMode)
                    .show(getChildFragmentManager(), "profileDialog");
        }
    }

    /**
     * A null notice is ignored.
     */
    private void showRedPackDialog(RedPackNotice redPackNotice) {
        if (redPackNotice == null) return;
        RedPackDialog.Companion.newInstance(redPackNotice).show(getChildFragmentManager(), "RedPackDialog");
    }

    private void showAutoInviteSeatDialog() {
        // The pending flag is cleared even when the dialog is not shown, so one request is used up
        // either way.
        autoInvitePending = false;
        // The dialog is offered only while the guest link control is in the LINK state. Confirming
        // it runs the same path as tapping that control.
        if (mGuestLiveIv.getState()== GuestLinkView.State.LINK) {
            AutoInviteSeatDialog dialog = AutoInviteSeatDialog.newInstance();
            dialog.setCallback(() -> {
                onGuestLinkClicked();
            });
            dialog.show(getChildFragmentManager(), "AutoInviteSeatDialog");
        }
    }

    private void onLiveNotification(PayloadWrapper wrapper) {
        // The cast assumes the wrapper carries a LiveNotification payload.
        LiveNotification notification = (LiveNotification) wrapper.getPayload();
        TopFloatScreenView view = getTopFloatScreenView();
        view.addNotification(notification);
    }

    private void playSound(int seatId) {
        // -1 means no sound has been loaded into the pool, so nothing is played.
        if (diamondSoundId == -1) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        float actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume is the music stream's current level over its maximum, so 7 of 15 gives about
        // 0.47. Both operands are floats, so this never truncates to zero the way int division
        // would.
        float volume = actVolume / maxVolume;

        // Plays the loaded sound once (loop 0) at normal rate 1.0 and priority 0, with the same
        // volume on left and right.
        int streamId = soundPool.play(diamondSoundId, volume, volume, 0, 0, 1);
        // Keeps the stream id per seat; a later sound on the same seat overwrites the earlier id.
        seatIndexMap.put(seatId, streamId);
    }
    private SoundPool soundPool;
    private Map<Integer, Integer> seatIndexMap;
    private int diamondSoundId = -1;
    /**
     * Pauses every active stream and forgets the per-seat stream ids before the pool itself is
     * released through CoroutineTaskExecutor rather than inline.
     */
    private void releaseSounds() {
        soundPool.autoPause();
        seatIndexMap.clear();
        CoroutineTaskExecutor.executeInProcess(this::releaseSoundPool);
    }

    /**
     * On failure the error is shown and the follow button stays visible.
     */
    private void onFollowResponse(BaseResponse response) {
        if (!response.isOk()) {
            showResponseError(response.getCode(), false);
            return;
        }
        hideFollowTip();
        // Marks the follow tip as already handled so it is not offered again.
        followTipShown = true;
        mFollowIv.setVisibility(View.GONE);
        // Hiding the view does not stop the PAG animation, so it is paused explicitly.
        if (mFollowIv.isPlaying()) {
            mFollowIv.pause();
        }
        mPubPv.refreshFollowTips();
        checkLiveRemind();
        // Announces the follow of the current uid so other subscribers can update their own follow
        // state.
        EventBus.getDefault().post(new FollowEvent(getCurrentUid(), true));
    }

}
