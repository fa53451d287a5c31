package com.tt.tomato.ui.live.fragment;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;
import com.tt.im.util.coroutine.CoroutineTaskExecutor;
import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.GiftOutfitNotice;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.animal_park.AnimalParkEntity;
import com.tt.tomato.data.model.animal_park.BaseAnimalParkEntity;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.event.AcceptGuestLiveEvent;
import com.tt.tomato.event.ActionMessageEvent;
import com.tt.tomato.event.BeautyFilterEvent;
import com.tt.tomato.event.ChangeToSingleViewEvent;
import com.tt.tomato.event.ClickGiftEvent;
import com.tt.tomato.event.ComboFinishedEvent;
import com.tt.tomato.event.FollowEvent;
import com.tt.tomato.event.GuestLiveJoinEvent;
import com.tt.tomato.event.HangupEvent;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.event.QuitPkEvent;
import com.tt.tomato.event.RedPackOpenEvent;
import com.tt.tomato.event.RefusePkInvitationEvent;
import com.tt.tomato.ktex.ExKt;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.animal_park.fragment.AnimalParkFragment;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.gift.dialog.ReceiveGiftOutfitDialog;
import com.tt.tomato.ui.live.dialog.NewFeaturePromptWindow;
import com.tt.tomato.ui.live.utils.LoadAnimatorManager;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.widget.LiveEntryAnim;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.banner.LiveBigBannerView;
import com.tt.tomato.ui.widget.banner.LiveSmallBannerView;
import com.tt.tomato.ui.widget.multigift.MultiGiftView;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;
import com.tt.tomato.ui.widget.rewardlayout.RewardLayout;
import com.tt.tomato.util.AntiShakeUtil;
import com.tt.tomato.util.PermissionUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.cache.CommonSharedPreUtils;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGImageView;

/**
 * Live room fragment.
 */
public class LiveFragment extends BaseFragment {

    // gift messages
    @BindView
    RewardLayout mGiftRd;
    // public message list
    @BindView
    PubView mPubPv;
    // message history
    @BindView
    AppCompatTextView mPubHistoryTv;
    // follow
    @BindView
    PAGImageView mFollowIv;

    @BindView
    GuestLinkView mGuestLiveIv;
    //入口
    @BindView
    LinearLayoutCompat mGameEntranceLl;
    @BindView
    AppCompatImageView mGameCoverIv;

    private boolean beautyFilterEnabled;
    private Unbinder unbinder;
    private LiveHandler handler;
    private SoundPool soundPool;
    private Map<Integer, Integer> seatIndexMap;
    private boolean roomMode;
    /**
     * PK state starts IDLE and returns there on refusal.
     */
    private PkData.State pkState = PkData.State.IDLE;

    private LiveSmallBannerView smallBannerView;

    private LiveBigBannerView bigBannerView;
    private RedPackCountView redPackCountView;
    private boolean guestAccepted;
    private GuestLiveUser guestLiveUser;
    private boolean connectionVisible;

    private AnimalParkFragment animalParkFragment;

    // when set, zoo game status messages are ignored
    private boolean animalParkDismissed;
    private MultiGiftView multiGiftView;

    private Gift gift;
    private SharedPreferences sharedPreferences;
    private RoomEntry roomEntry;

    private PkBoardView pkBoardView;
    private NewFeaturePromptWindow newFeaturePromptWindow;
    private LiveEntryAnim liveEntryAnim;
    private LoadAnimatorManager loadAnimatorManager;
    private boolean followTipShown;


    /**
     * 初始化SoundPool
     */
    private void initSoundPool() {
        // The seat map is created here, so it stays null until initSoundPool has run.
        seatIndexMap = new HashMap<>();
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // With one stream at most, SoundPool stops the running sound to make room when another
        // play starts, so sounds never overlap.
        soundPool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(audioAttributes).build();
        // The diamond sound is loaded through the executor rather than in this call, so it may not
        // be ready the moment initSoundPool returns.
        CoroutineTaskExecutor.executeInProcess(this::loadDiamondSound);
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onAcceptGuestLiveEvent(AcceptGuestLiveEvent event) {
        guestAccepted = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onActionMessageEvent(ActionMessageEvent event) {
        PayloadWrapper wrapper = event.getPayload();
        if (wrapper == null) {
            return;
        }
        // Each case casts the payload to the class its type implies. A payload of the wrong class
        // would throw here.
        switch (wrapper.getPayloadType()) {
            case RED_PACKET_NOTICE:
                showRedPackCount((RedPackNotice) wrapper.getPayload());
                break;
            case RED_PACKET_SYS_TEXT:
                mPubPv.addPayload(wrapper);
                break;
            case SCENE_GIFT_NOTICE: {
                GiftOutfitNotice payload = (GiftOutfitNotice) wrapper.getPayload();
                ChatUser user = payload.getUser();
                // Without a user there is nothing to show on the dialog, so the notice is dropped
                // silently.
                if (user != null) {
                    ReceiveGiftOutfitDialog dialog = ReceiveGiftOutfitDialog.newInstance(user.getAvatar(),
                            user.getName(), payload);
                    dialog.setOnConfirmListener(() -> onGiftOutfitConfirmed(payload));
                    dialog.show(getChildFragmentManager(), ReceiveGiftOutfitDialog.class.getSimpleName());
                }
                break;
            }
            case INVITE_CONFIRMED:
                // Only this case casts the payload to String. The other two hand the object to %s,
                // which formats it through String.valueOf.
                ToastUtil.showShortToast(String.format(getString(R.string.accepted_invite_s), (String) wrapper.getPayload()));
                break;
            case INVITE_SHARE_CONFIRMED:
                ToastUtil.showShortToast(String.format(getString(R.string.share_invite_success_s), wrapper.getPayload()));
                break;
            case INVITE_SHARE_REFRESH_NOTICE:
                ToastUtil.showShortToast(String.format(getString(R.string.share_invite_cancel_s), wrapper.getPayload()));
                break;
        }
    }

    /**
     * MAIN delivers directly when the event is posted from the main thread, whereas the other
     * subscribers use MAIN_ORDERED and are always queued. Only the INTERRUPT status shows tips;
     * every other status is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimalParkInterrupt(BaseAnimalParkEntity baseAnimalParkEntity) {
        if (baseAnimalParkEntity.status == BaseAnimalParkEntity.Status.INTERRUPT) {
            showAnimalParkTips(baseAnimalParkEntity.interruptDesc);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onBeautyFilterEvent(BeautyFilterEvent event) {
        beautyFilterEnabled = event.getReset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onChangeToSingleViewEvent(ChangeToSingleViewEvent event) {
        // The guest is dropped before the mic state is recomputed, so applyMicState sees a
        // single-view room.
        guestLiveUser = null;
        applyMicState();
    }

    @OnClick
    void onClick(View v) {
        // The fast-click filter applies to every button in this switch.
        if (AntiShakeUtil.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_ludo:
                // Preferences are fetched lazily on the first ludo click. The ludo "new" mark is
                // cleared before the dialog opens.
                if (sharedPreferences == null) {
                    sharedPreferences = CommonSharedPreUtils.getCommonPreferences();
                }
                CommonSharedPreUtils.setLudoNew(sharedPreferences, false);
                showLudoChessConfigDialog();
                break;
            case R.id.live_iv_follow:
                observeRelationState();
                break;
            case R.id.live_tv_stats:
                showLiveStats();
                break;
            case R.id.live_iv_gift:
                showGiftDialog(getCurrentUid(), getCurrentAvatar(), getHostName(), null, 0);
                break;
            case R.id.live_iv_invite:
                showInviteAudience();
                break;
            case R.id.live_ll_user:
                // Room mode passes the room id, otherwise the live id, with the same uid.
                showProfileDialog(roomMode ? getRoomId() : getLiveId(), getCurrentUid());
                break;
            case R.id.live_iv_mic:
                toggleMic();
                break;
            case R.id.live_iv_seat_manage:
                showAudienceDialog(1);
                break;
            case R.id.live_iv_guestlive:
                requestGuestLink();
                break;
            case R.id.live_iv_more:
                showMoreDialog();
                break;
            case R.id.live_iv_private:
                handleSecretState();
                break;
            case R.id.live_iv_pk:
                refreshPkState();
                break;
            case R.id.live_iv_game:
                handleBannerClick();
                break;
            case R.id.pub_tv_history:
                mPubHistoryTv.setVisibility(View.GONE);
                mPubPv.scrollToTop();
                break;
            case R.id.live_ll_tomato_rank:
                PageRouter.navigateFragmentDefault(
                        LiveFragment.this,
                        "ttlive://fullview?url=" + BaseUrlManager.getH5BaseUrl() + "/activity/watch_living/half.html&rankType=tomato"
                );
                break;
            case R.id.live_wishlist_view:
                onWishlistClick();
                break;
            case R.id.live_tv_income:
                showRankDialog();
                break;
            case R.id.live_tv_audience:
                showAudienceDialog(0);
                break;
            case R.id.live_tv_rank_hour:
                PageRouter.navigateFragmentDefault(LiveFragment.this,
                        "ttlive://fullview?url=" + BaseUrlManager.getH5BaseUrl() + "/activity/watch_living/half.html&rankType=hot");
                break;
            case R.id.ll_game_entrance:
                // Without a game URL the click does nothing.
                if (!hasGameUrl()) {
                    return;
                }
                showRoomGameWeb(true);
                break;
            case R.id.fl_crazy_zoo_container:
                // The host of this live cannot open the zoo game and only gets a toast.
                if (isOwnLive()) {
                    ToastUtil.showShortToast(getString(R.string.cannot_game_in_the_live));
                    return;
                } else {
                    showAnimalParkDialog();
                }
                break;
            case R.id.iv_input:
                showInputDialog(false);
                break;
            case R.id.live_tomato_time:
                onTomatoTimeClick();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onClickGift(ClickGiftEvent event) {
        gift = event.getGift();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onComboFinishedEvent(ComboFinishedEvent giftEvent) {
        // If no gift was clicked yet, a finished combo changes nothing.
        if (gift != null) {
            gift.setLoopId(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no subscriber below can run against views that are being
        // released or unbound in the rest of this method.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, not just
            // one kind.
            handler.removeCallbacksAndMessages(null);
        }
        if (loadAnimatorManager != null) {
            loadAnimatorManager.cancelAnimation();
        }
        if (liveEntryAnim != null) {
            liveEntryAnim.release();
        }
        if (mGiftRd != null) {
            mGiftRd.release();
            ((ViewGroup) mGiftRd.getParent()).removeAllViews();
            mGiftRd = null;
        }
        if (mPubPv != null) {
            mPubPv.release();
        }
        releaseSounds();
        if (bigBannerView != null) {
            bigBannerView.release();
            // Nulling the field keeps a second teardown from releasing the banner again.
            bigBannerView = null;
        }
        if (unbinder != null) {
            // Unbinding comes after every release that still touches a bound view. ButterKnife
            // clears the bound fields on unbind, so nothing bound may be used after this line.
            unbinder.unbind();
        }
        if (animalParkFragment != null) {
            animalParkFragment.releaseResources();
        }
        if (newFeaturePromptWindow != null && newFeaturePromptWindow.isShowing()) {
            newFeaturePromptWindow.dismiss();
        }
        if (loadAnimatorManager != null) {
            // Clearing the listener leaves the animator manager with no callback into this
            // fragment after its view is gone.
            loadAnimatorManager.setListener(null);
        }
        // The superclass teardown runs last, after this fragment's own resources are released.
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFollowEvent(FollowEvent followEvent) {
        // The current host's follow state drives the follow animation. Any other matching user id
        // is treated as the PK opponent.
        if (getCurrentUid().longValue() == followEvent.getUserId()) {
            if (followEvent.getFollowed()) {
                followTipShown = true;
                // The pause and play guards stop repeated follow events from restarting or
                // re-pausing the animation.
                if (mFollowIv.isPlaying()) {
                    mFollowIv.pause();
                }
                mFollowIv.setVisibility(View.GONE);
                mPubPv.refreshFollowTips();
            } else {
                followTipShown = false;
                mFollowIv.setVisibility(View.VISIBLE);
                if (!mFollowIv.isPlaying()) {
                    mFollowIv.play();
                }
                mPubPv.refreshFollowTips();
            }
            // The live reminder check runs after both follow and unfollow.
            checkLiveRemind();
        } else if (pkBoardView.getOpponentUid() == followEvent.getUserId()) {
            pkBoardView.setOpponentRelation(followEvent.getFollowed());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGuestLiveJoinEvent(GuestLiveJoinEvent event) {
        if (event.getJoined()) {
            mGuestLiveIv.setState(GuestLinkView.State.LINKING);
        } else {
            mGuestLiveIv.setState(GuestLinkView.State.LINK);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onHangupEvent(HangupEvent hangupEvent) {
        // The flag is cleared before anything else, so a second hangup while the connection is
        // hidden does nothing.
        if (connectionVisible) {
            connectionVisible = false;
            applyMicState();
            updateGuestLinkState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveMessageEvent(LiveMessageEvent event) {
        PayloadWrapper e = event.getPayload();
        if (e == null) {
            return;
        }
        // Payloads that fail this check are dropped before the type switch, so no case below sees
        // them.
        if (!isSelfAnchorPayload(e)) {
            return;
        }
        switch (e.getPayloadType()) {
            case LIVE_FOLLOW_TIPS:
                addFollowPub(e);
                break;
            case LIVE_USER_ACTION:
                handleLiveEntry(e);
                break;
            case LIVE_STREAMING_COMPLETE:
                // Pending handler work is cleared before playback stops, so no queued step runs
                // against a finished stream. Child fragments are cleared last.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                resetPubTranslation();
                stopLivePlayback(false);
                if (animalParkFragment != null) {
                    animalParkFragment.resetPkState();
                }
                clearChildFragments();
                break;
            case LIVE_SYS_TEXT:
            case LIVE_SYS_TEXT_FORCE:
            case LIVE_SYS_TEXT_SUPPORT_JUMP:
            case LIVE_USER_CHAT:
            case LIVE_USER_CHAT_STICKER:
            case LIVE_USER_OTHER:
            case LIVE_SYS_FACE_TEXT:
                mPubPv.addPayload(e);
                break;
            case LIVE_USER_GIFT:
                handleLiveGift(e);
                break;
            case LIVE_USER_GIFT_LUCK:
                onLuckGiftPayload(e);
                break;
            case LIVE_HUODONG_WORLD:
            case LIVE_HUODONG_WORLD_V2:
                onLiveNotification(e);
                break;
            case LIVE_DIAMOND_CHANGE:
                onLiveStatisticsPayload(e);
                break;
            case LIVE_AUDIENCE_CHANGE:
                onAudiencePayload(e);
                break;
            case LIVE_PK_INVITED:
                onPkInvitePayload(e);
                break;
            case LIVE_PK_INVITE_CANCEL:
                resetPkWaitState();
                break;
            case LIVE_PK_BEGIN:
            case LIVE_PK_BOARD:
                onPkBoardPayload(e);
                break;
            case LIVE_PK_AGAIN:
                handlePkBoard(e);
                break;
            case LIVE_PK_AGAIN_INVITE:
                resetPkBoard();
                break;
            case LIVE_PK_WIN:
                onPkResult(e);
                break;
            case LIVE_PK_END:
                endPk();
                break;
            case LIVE_RTC_COUNT:
                onGuestLiveCountPayload(e);
                break;
            case LIVE_RTC_BOARD:
                onGuestLiveBoard(e);
                break;
            case LIVE_RTC_HELO:
            case LIVE_RTC_ACCEPT:
                onGuestLiveHello(e);
                break;
            case LIVE_WARN:
                showWarmDialog(e);
                break;
            case LIVE_WARN_EXTRA:
                showLiveWarn(e);
                break;
            case LIVE_BANNER_CHANGE:
                onRichBannerPayload(e);
                break;
            case LIVE_DRAW_ZOO:
                handleLiveNotification(e);
                break;
            case LIVE_GAME_STATUS_ZOO:
                // Once the zoo game is dismissed, its status updates are skipped without casting
                // the payload.
                if (animalParkDismissed) {
                    break;
                }
                AnimalParkEntity entity = (AnimalParkEntity) e.getPayload();
                onAnimalParkUpdate(entity);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == EventType.ON_GAME_WEB_DIALOG_START) {
            // The entrance is shown only while the fragment is attached, has a context, is not
            // already visible and has a game URL. This makes repeated start events no-ops.
            if (!isDetached() && getContext() != null && mGameEntranceLl.getVisibility() != View.VISIBLE && hasGameUrl()) {
                String gameCover = roomEntry != null ? roomEntry.getGameCover() : null;
                // A missing or empty cover becomes an empty string rather than null.
                ExKt.loadImage(mGameCoverIv, getContext(), TextUtils.isEmpty(gameCover) ? "" : gameCover, -1, -1);
                mGameEntranceLl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGiftRd != null)
            mGiftRd.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onQuitPk(QuitPkEvent event) {
        endPk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRedPackOpenEvent(RedPackOpenEvent event) {
        RedPackNotice notice = event.getNotice();
        // A notice is removed only when both the notice and the count view exist.
        if (notice == null || redPackCountView == null) {
            return;
        }
        redPackCountView.removeRedPack(notice);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefusePkInvitationEvent(RefusePkInvitationEvent event) {
        // A refused invitation always returns the PK state to IDLE, whatever it was.
        pkState = PkData.State.IDLE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.allGranted(grantResults)) {
            // Each request code resumes the action that asked for permission: 100 guest link, 200
            // share, 300 music. If any permission is denied, nothing runs. Unknown codes are
            // ignored.
            switch (requestCode) {
                case 100:
                    requestGuestLink();
                    break;
                case 200:
                    showShareDialog();
                    break;
                case 300:
                    showMusicDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGiftRd != null)
            mGiftRd.resume();
    }
}
