package com.tt.tomato.ui.live.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveHello;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser;
import com.tt.tomato.data.im.payload.live.LiveSimpleUser;
import com.tt.tomato.data.im.payload.pk.PkBoard;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LiveDetail;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.Room;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.RoomFull;
import com.tt.tomato.data.model.WishlistEntity;
import com.tt.tomato.data.model.animal_park.AnimalParkEntity;
import com.tt.tomato.data.model.animal_park.BaseAnimalParkEntity;
import com.tt.tomato.event.NotificationOpenTaskEvent;
import com.tt.tomato.ui.animal_park.dialog.AnimalParkDialog;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.input.InputDialog;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.adapter.SimpleAudienceAdapter;
import com.tt.tomato.ui.live.dialog.NewFeaturePromptWindow;
import com.tt.tomato.ui.live.utils.LoadAnimatorManager;
import com.tt.tomato.ui.live.utils.ViewStateManager;
import com.tt.tomato.ui.live.widget.LiveTomatoTimeView;
import com.tt.tomato.ui.live.widget.LiveWishlistView;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.widget.GuestView;
import com.tt.tomato.ui.widget.LiveEntryAnim;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.PkStartAnim;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.RedDotImageView;
import com.tt.tomato.ui.widget.banner.LiveBigBannerView;
import com.tt.tomato.ui.widget.banner.LiveSmallBannerView;
import com.tt.tomato.ui.widget.multigift.MultiGiftView;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;
import com.tt.tomato.ui.widget.rewardlayout.anim.NumAnim;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;
import com.tt.tomato.util.AppUtil;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.cache.CommonSharedPreUtils;
import com.tt.tomato.vm.UserViewModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.libpag.PAGImageView;

public class LiveFragment extends BaseFragment {

    /**
     * What field holds the delayed invite prompt message; onEnd both schedules and cancels it.
     */
    private static final int MSG_SHOW_INVITE_POPUP = 7;

    private FragmentActivity activity;
    private LoadAnimatorManager loadAnimatorManager;
    private ViewStateManager viewStateManager;
    private LiveHandler handler;
    private GuestLiveUser guestLiveUser;
    private LiveEntryData liveEntryData;
    private RoomEntry roomEntry;
    private PkStartAnim pkStartAnim;

    private UserViewModel userViewModel;
    private SimpleAudienceAdapter audienceAdapter;
    private long audienceCount;
    private Gift gift;

    private boolean followed;
    private boolean connectionVisible;
    private boolean roomMode;
    private boolean gameUrlPresent;
    private boolean isReverseLayout;
    private PkData.State pkState = PkData.State.IDLE;

    private PkBoardView pkBoardView;
    private LiveBigBannerView bigBannerView;
    private LiveSmallBannerView smallBannerView;
    private MultiGiftView multiGiftView;
    private GuestView guestView;

    private List<View> hiddenViews = new ArrayList<>();
    private List<View> shownViews = new ArrayList<>();
    private List<View> bannerViews = new ArrayList<>();

    private RedPackCountView redPackCountView;

    private NewFeaturePromptWindow newFeaturePromptWindow;

    private LiveEntryAnim liveEntryAnim;
    private ArrayMap<Integer, NumAnim> numAnims;

    @BindView
    GuestLinkView mGuestLiveIv;
    @BindView
    AppCompatImageView mInviteIv;
    @BindView
    DINAlternateBoldTextView mAudienceTv;
    @BindView
    DINAlternateBoldTextView mIncomeTv;
    @BindView
    ConstraintLayout mLiveTopLl;
    @BindView
    ConstraintLayout mLiveEventsLl;
    @BindView
    ConstraintLayout mLiveStatisticsLl;
    @BindView
    PAGImageView mHotPAG;
    @BindView
    PAGImageView mIncomePAG;
    @BindView
    PAGImageView mFollowIv;
    @BindView
    RelativeLayout mOperateRl;
    @BindView
    AppCompatImageView mMicIv;
    @BindView
    AppCompatImageView mGiftIv;
    @BindView
    RedDotImageView mMoreIv;
    @BindView
    RedDotImageView mSeatManageIv;
    @BindView
    AppCompatImageView mGameIv;
    @BindView
    PubView mPubPv;
    @BindView
    AppCompatTextView mPubHistoryTv;
    @BindView
    LiveWishlistView mWishlistView;
    @BindView
    AppCompatImageView mPkIv;
    @BindView
    AppCompatImageView mPrivateIv;
    @BindView
    AppCompatImageView mLudoIv;
    @BindView
    LiveTomatoTimeView mTomatoTimeView;

    private void onNotificationConfirmed(ConfirmDialog confirmDialog, View view) {
        // Dismissing with state loss allowed avoids an exception if the click arrives after the
        // state has been saved.
        confirmDialog.dismissAllowingStateLoss();
        AppUtil.openNotificationSettings(activity);
        // Posted after the settings screen has been opened, with true.
        EventBus.getDefault().post(new NotificationOpenTaskEvent(true));
    }

    private void showWearResult(BaseResponse data) {
        if (data.isOk()) {
            ToastUtil.showShortToast(getContext(), getString(R.string.wear_successful));
        } else {
            // On failure the response code is shown as the toast text.
            ToastUtil.showShortToast(getContext(), data.getCode());
        }
    }

    /**
     * Static bridges take the fragment explicitly, giving code outside the instance access to
     * private members.
     */
    static FragmentActivity getHostActivity(LiveFragment fragment) {
        return fragment.activity;
    }

    private void onGuestLiveHello(PayloadWrapper payloadWrapper) {
        // Marked visible and stored before the view is updated, so onGuestLiveStart sees the new
        // guest.
        connectionVisible = true;
        guestLiveUser = ((GuestLiveHello) payloadWrapper.getPayload()).getUser();
        onGuestLiveStart(guestLiveUser);
        mGuestLiveIv.setState(GuestLinkView.State.LINKED);
    }

    private void initLoadAnimators() {
        loadAnimatorManager = new LoadAnimatorManager();
        loadAnimatorManager.setTopViews(mLiveTopLl, mLiveStatisticsLl);
        loadAnimatorManager.setBottomViews(mOperateRl);
        loadAnimatorManager.setFadeViews(mPubPv, mPubHistoryTv);
        loadAnimatorManager.setRightViews(mLiveEventsLl, mWishlistView);
        // Managed views start fully transparent until the load animation brings them in.
        loadAnimatorManager.setAlpha(0f);
        loadAnimatorManager.setListener(new LoadAnimatorManager.AnimatorListener() {
            private void onPubReady() {
                handlePubReady(LiveFragment.this, false);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onStart() {
                if (mHotPAG != null && mHotPAG.isPlaying()) {
                    mHotPAG.pause();
                }
                if (mIncomePAG != null && mIncomePAG.isPlaying()) {
                    mIncomePAG.pause();
                }
                if (mFollowIv != null && mFollowIv.isPlaying()) {
                    mFollowIv.pause();
                }
            }

            @Override
            public void onEnd() {
                // Once the fragment is detached the bound views and preferences must not be
                // touched, so the ending animation is ignored.
                if (isDetached()) {
                    return;
                }
                if (mHotPAG != null && !mHotPAG.isPlaying()) {
                    mHotPAG.play();
                }
                if (mIncomePAG != null && !mIncomePAG.isPlaying()) {
                    mIncomePAG.play();
                }
                if (mFollowIv != null) {
                    // The follow animation resumes only while the button is visible, so a hidden
                    // button stays still.
                    if (mFollowIv.getVisibility() == View.VISIBLE && !mFollowIv.isPlaying()) {
                        mFollowIv.play();
                    }
                }
                if (mLudoIv != null && mLudoIv.getVisibility() == View.VISIBLE) {
                    // Preferences are loaded lazily on first need and then reused by later
                    // animation ends.
                    if (getPreferences(LiveFragment.this) == null) {
                        setPreferences(LiveFragment.this, CommonSharedPreUtils.getCommonPreferences());
                    }
                    if (CommonSharedPreUtils.isLudoNew(getPreferences(LiveFragment.this))) {
                        if (newFeaturePromptWindow == null) {
                            newFeaturePromptWindow = new NewFeaturePromptWindow(requireContext());
                        }
                        newFeaturePromptWindow.show(mLudoIv);
                        // The flag is cleared right after showing, so the Ludo prompt appears at
                        // most once per stored preference.
                        CommonSharedPreUtils.setLudoNew(getPreferences(LiveFragment.this), false);
                    }
                }
                if (mInviteIv != null && mInviteIv.getVisibility() == View.VISIBLE) {
                    // Any queued invite prompt is cancelled first, so each time the load animation
                    // ends the delay restarts rather than stacking a second message.
                    handler.removeMessages(MSG_SHOW_INVITE_POPUP);
                    if (getPreferences(LiveFragment.this) == null) {
                        setPreferences(LiveFragment.this, CommonSharedPreUtils.getCommonPreferences());
                    }
                    if (CommonSharedPreUtils.isRoomInviteNew(getPreferences(LiveFragment.this))) {
                        //5分钟后显示邀请提示
                        handler.sendEmptyMessageDelayed(MSG_SHOW_INVITE_POPUP, 300 * 1000L);
                    }
                }
                if (checkPubReady(LiveFragment.this)) {
                    // Posted instead of called directly so it runs after this listener callback
                    // has returned.
                    handler.post(() -> onPubReady());
                }
            }
        });
        // Only the owner's own live plays the load animation automatically, at 500 ms, posted so
        // it runs after the top bar has been laid out.
        if (isOwnLive()) {
            loadAnimatorManager.setDuration(500L);
            mLiveTopLl.post(() -> playLoadAnimation());
        }
        mHotPAG.setPath("assets://pag/pag_live_hot.pag");
        mIncomePAG.setPath("assets://pag/pag_live_income.pag");
        mFollowIv.setPath("assets://pag/pag_live_follow.pag");
        // In PAG a repeat count of 0 means loop forever, so these three icons animate until paused
        // in onStart.
        mHotPAG.setRepeatCount(0);
        mIncomePAG.setRepeatCount(0);
        mFollowIv.setRepeatCount(0);
    }

    private void onAnimalParkResponse(BaseResponse<AnimalParkEntity> response) {
        if (response.isOk()) {
            AnimalParkEntity entity = response.getData();
            onAnimalParkUpdate(entity);
            // A non-OK response is ignored; for an OK one, the animal park topic is subscribed to
            // unless the status is INTERRUPT.
            if (entity.status != BaseAnimalParkEntity.Status.INTERRUPT) {
                TopicSubscriber.subscribeAnimalPark(getCurrentUid());
            }
        }
    }

    private void updateViewStates() {
        if (shownViews == null) {
            shownViews = new ArrayList<>();
        }
        if (bannerViews == null) {
            bannerViews = new ArrayList<>();
        }
        // All three lists are rebuilt from scratch on every call, so nothing from an earlier mode
        // carries over.
        shownViews.clear();
        bannerViews.clear();
        hiddenViews.clear();
        if (!roomMode) {
            if (isOwnLive()) {
                addViews(new View[0], new View[]{mMoreIv, mPrivateIv, mGuestLiveIv, mPkIv, mInviteIv}, new View[]{mSeatManageIv, mGiftIv, mMicIv, mTomatoTimeView, mGameIv});
            } else {
                addViews(new View[0], new View[]{mGiftIv, mMoreIv, mGuestLiveIv, mTomatoTimeView, mGameIv}, new View[]{mSeatManageIv, mMicIv, mPrivateIv, mPkIv, mInviteIv});
            }
        } else {
            if (isOwnLive() || isSelfAnchor()) {
                addViews(new View[0], new View[]{mGiftIv, mMicIv, mMoreIv, mSeatManageIv, mGameIv, mInviteIv}, new View[]{mPkIv, mGuestLiveIv, mPrivateIv, mTomatoTimeView, mGameIv});
            } else {
                // In room mode an audience member gets the mic button and the LINKED state only
                // while LivePlayActivity is in the foreground; otherwise the mic is hidden and the
                // state is LINK.
                if (LivePlayActivity.isInForeground()) {
                    addViews(new View[0], new View[]{mGiftIv, mGuestLiveIv, mMicIv, mMoreIv, mTomatoTimeView, mGameIv}, new View[]{mPkIv, mPrivateIv, mSeatManageIv, mInviteIv});
                    mGuestLiveIv.setState(GuestLinkView.State.LINKED);
                } else {
                    addViews(new View[0], new View[]{mGiftIv, mGuestLiveIv, mMoreIv, mTomatoTimeView, mGameIv}, new View[]{mPkIv, mPrivateIv, mMicIv, mSeatManageIv, mInviteIv});
                    mGuestLiveIv.setState(GuestLinkView.State.LINK);
                }
            }
        }
        // Runs only after the lists for the current mode have been filled.
        layoutRowViews();
        hideGameViews();
        refreshRoomInfo();
    }

    private void showPkUnsupportedDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
        confirmDialog.setMessage(getString(R.string.pk_unsupported));
        confirmDialog.setCancelVisible(false);
        confirmDialog.setOkClickListener(view -> {
            confirmDialog.dismissAllowingStateLoss();
        });
        confirmDialog.show(getChildFragmentManager(), "pkUnsupportedDialog");
    }

    private void playNumAnim(int itemPosition, AppCompatTextView textView) {
        if (numAnims == null) {
            numAnims = new ArrayMap<>();
        }
        // One NumAnim is kept per item position and reused, so repeated bounces on the same row
        // share one animator.
        NumAnim numAnim = numAnims.get(itemPosition);
        if (numAnim == null) {
            numAnim = new NumAnim();
            numAnims.put(itemPosition, numAnim);
        }
        numAnim.playBounce(textView);
    }


    private void sendGiftTips() {
        PayloadWrapper<Object> payloadWrapper = new PayloadWrapper<>();
        payloadWrapper.setPayloadType(PayloadType.LIVE_SEND_GIFT_TIPS);
        mPubPv.addPayload(payloadWrapper);
    }

    private void showAnimalParkDialog() {
        AnimalParkDialog dialog = AnimalParkDialog.Companion.newInstance(getCurrentUid(), getLiveId(), roomMode);
        dialog.show(getChildFragmentManager(), "AnimalParkDialog");
    }

    private void showInputDialog(boolean isWishList) {
        InputDialog inputDialog = InputDialog.Companion.newInstance(isWishList);
        inputDialog.setPanelListener(this::onWindowCallback);
        inputDialog.setSendListener(this::onWishResult);
        inputDialog.show(getChildFragmentManager(), InputDialog.class.getSimpleName());
    }

    private void updateWishlist(WishlistEntity entity) {
        Boolean display = entity.getDisplayWishList();
        // A missing display flag is treated as show, so only an explicit false hides the wishlist.
        if (display == null || display) {
            mWishlistView.bindEntity(entity, isOwnLive());
        } else {
            handler.removeMessages(5);
            mWishlistView.reset();
            mWishlistView.setVisibility(View.GONE);
            if (viewStateManager != null) {
                // The saved visibility is set to GONE as well, so a later restore of view states
                // does not show the wishlist again.
                viewStateManager.setSavedVisibility(mWishlistView, View.GONE);
            }
        }
    }

    static void invokePendingUpdate(LiveFragment fragment) {
        fragment.performPendingUpdate();
    }

    private void onPkBoardStart(PkBoard pkBoard) {
        mPrivateIv.setVisibility(View.GONE);
        updatePkBoardState(true);
        showPkStartAnim(pkBoard.getSelf(), pkBoard.getOpponent());
        updatePkUsers(pkBoard.getSelf(), pkBoard.getOpponent());
        updatePkBoard(pkBoard);
    }

    static void invokePendingRefresh(LiveFragment fragment) {
        fragment.performPendingRefresh();
    }

    private void onPkBoardPayload(PayloadWrapper payloadWrapper) {
        initPkBoard();
        PkBoard pkBoard = (PkBoard) payloadWrapper.getPayload();
        // Only the first board switches to the reversed PK layout and hides guest linking; later
        // boards just rebind the board view.
        if (!isReverseLayout) {
            isReverseLayout = true;
            // The PK state is set before the board starts so the operate state update below
            // reflects PROCESS.
            pkState = PkData.State.PROCESS;
            mGuestLiveIv.setVisibility(View.GONE);
            setGuestViewVisible(false);
            onPkBoardStart(pkBoard);
            updateOperateState();
        }
        pkBoardView.bindBoard(pkBoard);
    }

    /**
     * Locale.ENGLISH keeps ASCII digits on every device locale, e.g. state 3 and reason 0 give
     * "rtc state:3, reason:0".
     */
    private String formatRtcState(int state, int reason) {
        return String.format(Locale.ENGLISH, "rtc state:%d, reason:%d", state, reason);
    }

    private void setGuestViewVisible(boolean visible) {
        if (guestView != null) {
            guestView.inflateGuestView(visible);
        }
    }

    private void showNotificationRemindDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(getString(R.string.open_notification_tips));
        confirmDialog.setCancelVisible(false);
        confirmDialog.setOkClickListener(view -> onNotificationConfirmed(confirmDialog, view));
        confirmDialog.show(getChildFragmentManager(), "notificationRemindConfirmDialog");
    }

    private void updateLiveStats() {
        // roomEntry must be non-null here; a missing room or full room returns early and leaves
        // the shown counts unchanged.
        RoomFull roomFull = roomEntry.getRoomFull();
        if (roomFull == null) {
            return;
        }
        Room room = roomFull.getRoom();
        if (room == null) {
            return;
        }
        audienceCount = room.getAudienceCount();
        mAudienceTv.setText(NumberFormater.formatCompactDecimal(audienceCount));
        mIncomeTv.setText(NumberFormater.formatCompactDecimal(room.getDiamondSum()));
        LiveDetail liveDetail = roomFull.getDetail();
        // A null audience list keeps the adapter's current data instead of clearing it.
        if (liveDetail != null && audienceAdapter != null && liveDetail.getAudiences() != null) {
            audienceAdapter.setNewData(liveDetail.getAudiences());
        }
    }

    static void setNewFeaturePromptWindow(LiveFragment fragment, NewFeaturePromptWindow window) {
        fragment.newFeaturePromptWindow = window;
    }

    static void invokePendingCheck(LiveFragment fragment) {
        fragment.performPendingCheck();
    }

    private void onAudienceItemClick(int position) {
        LiveSimpleUser liveSimpleUser = audienceAdapter.getItem(position);
        showProfileDialog(getLiveId(), liveSimpleUser.getUid());
    }

    private void onLiveEntryData(LiveEntryData entryData) {
        //防止二次调用初始化方法
        if (followed) {
            return;
        }
        followed = true;
        liveEntryData = entryData;
        Live live = entryData.getLiveFull().getLive();
        // A null or empty game URL counts as no game, and the guest-link button is shown only in
        // that case.
        gameUrlPresent = !TextUtils.isEmpty(live.getGameUrl());
        mGuestLiveIv.setVisibility(gameUrlPresent ? View.GONE : View.VISIBLE);

        initLiveViews();
        updateOperateState();
        checkLiveRemind();
        updateEntrance();
        updateBanners();
        updateGameEntrance();

        if (!isSelfAnchor()) {
            scheduleHeartbeat();
        }

        if (live.secretOn()) {
            // Posted to a bound view so it runs on the main thread after the current message, once
            // the views set up above are in place.
            mLiveTopLl.post(() -> showFloatingWindow());
        } else if (BuildTypeUtil.isTestBuild() && (live.getLiveId() == 180 || live.getLiveId() == 44798)) {
            mLiveTopLl.post(() -> stopLoadAnimator());
        }
        updateWishlistState(entryData.getDisplayDailyWish(), entryData.getDisplayWishList());
        observeAnimalPark();
        observePubState();
    }


}
