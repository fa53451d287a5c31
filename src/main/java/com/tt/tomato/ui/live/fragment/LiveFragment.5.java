package com.tt.tomato.ui.live.fragment;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveBoard;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.IMState;
import com.tt.tomato.data.model.InviteRoomType;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.animal_park.AnimalParkEntity;
import com.tt.tomato.data.model.animal_park.BaseAnimalParkEntity;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.animal_park.fragment.AnimalParkFragment;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.SimpleAudienceAdapter;
import com.tt.tomato.ui.live.dialog.LivePKDialog;
import com.tt.tomato.ui.live.dialog.TomatoRewardDialog;
import com.tt.tomato.ui.live.utils.LoadAnimatorManager;
import com.tt.tomato.ui.live.widget.LiveWishlistView;
import com.tt.tomato.ui.msg.dialog.FollowRemindDialog;
import com.tt.tomato.ui.redpack.dialog.RedPackSendDialog;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.PkStartAnim;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.banner.LiveBigBannerView;
import com.tt.tomato.ui.widget.floatscreen.LuckyGiftFloatScreenView;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.EmoticonsViewModel;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.RoomViewModel;
import com.tt.tomato.vm.UserTaskViewModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.libpag.PAGImageView;

public class LiveFragment extends BaseFragment {

    @BindView
    AppCompatImageView mLudoIv;
    @BindView
    AppCompatImageView mGameIv;
    @BindView
    AppCompatTextView mReconnectTv;
    @BindView
    AppCompatTextView mRemoteVideoStateTv;
    @BindView
    LinearLayoutCompat mGameEntranceLl;
    @BindView
    PubView mPubPv;
    @BindView
    PAGImageView mFollowIv;
    @BindView
    AppCompatImageView mGiftIv;
    @BindView
    AppCompatTextView mPubHistoryTv;
    @BindView
    LiveWishlistView mWishlistView;
    @BindView
    DINAlternateBoldTextView mAudienceTv;
    @BindView
    DINAlternateBoldTextView mIncomeTv;
    @BindView
    DINAlternateBoldTextView mHourRankTv;
    @BindView
    GuestLinkView mGuestLiveIv;
    @BindView
    AppCompatTextView mNoticeTv;
    @BindView
    FrameLayout mAnimalParkContainer;

    private FragmentActivity activity;
    private LiveViewModel liveViewModel;
    private RoomViewModel roomViewModel;
    private GiftViewModel giftViewModel;
    private GuestLiveUser guestLiveUser;
    private EmoticonsViewModel emoticonsViewModel;
    private Anchor anchor;
    private LuckyGiftFloatScreenView luckyGiftFloatView;
    private RoomEntry roomEntry;
    private LoadAnimatorManager loadAnimatorManager;
    private LiveData<BaseResponse<AnimalParkEntity>> animalParkLiveData;
    private Observer<BaseResponse<AnimalParkEntity>> animalParkObserver;
    private SimpleAudienceAdapter audienceAdapter;
    private RedPackCountView redPackCountView;
    private LiveBigBannerView bigBannerView;
    private PkBoardView pkBoardView;

    private boolean animalParkDismissed;
    private boolean audioMode;
    private boolean roomMode;
    private boolean isSixRoom;
    private boolean connectionVisible;
    private boolean followed;
    private boolean followTipShown;
    private boolean giftDialogShowing = false;
    private boolean isImConnected = true;

    private LiveHandler handler;
    private PkStartAnim pkStartAnim;
    private List<RedPackNotice> redPackNotices;
    private List<View> bannerViews = new ArrayList<>();
    private Map<Integer, Integer> seatIndexMap;
    private int lastEffectCount = -1;
    private AnimalParkFragment animalParkFragment;

    /**
     * True only when the dialog with this tag is added, has a Dialog and that Dialog is showing. A
     * fragment that is found but not yet showing counts as not showing.
     */
    private boolean isDialogShowing(String tag) {
        DialogFragment dialog = (DialogFragment) getChildFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.isAdded() && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * Only CONNECT_SUCCESS and CONNECT_FAIL change isImConnected. Any other state keeps the last
     * value, but the network hint is still refreshed.
     */
    private void onImStateChanged(IMState state) {
        switch (state) {
            case CONNECT_SUCCESS:
                isImConnected = true;
                break;
            case CONNECT_FAIL:
                isImConnected = false;
                break;
        }
        updateNetworkHint();
    }

    /**
     * 心愿单点击事件
     */
    private void onWishlistClick() {
        if (mWishlistView.isRewardShown()) {
            // If the reward is shown, claim it. Otherwise open the wish list half view, which
            // needs a logged-in user and a FragmentActivity on top.
            liveViewModel.fetchWishlistReward(getCurrentUid())
                    .observe(this, this::onWishRewardResult);
        } else {
            if (UserManager.getInstance().getUser() != null) {
                String wishUrl = "ttlive://halfview?url=" + PageRouter.buildUserUrl(BaseUrlManager.getH5BaseUrl() +
                        "/views/wish_list/half.html?tid=" + getCurrentUid()) +
                        "&width=375&height=426";
                Activity topActivity = ActivityManager.getInstance().getTop();
                if (topActivity instanceof FragmentActivity) {
                    String source = roomMode ? "room" : "live";
                    PageRouter.navigateActivity((FragmentActivity) topActivity, wishUrl, source);
                }
            }
        }
    }

    /**
     * Chains the banners from one edge, 8dp apart. In RTL layout the first banner aligns to the
     * parent's left and each next one sits RIGHT_OF the previous. Otherwise the first aligns right
     * and the rest go LEFT_OF. With three banners in LTR, banner 0 is right-aligned with an 8dp
     * right margin, and banners 1 and 2 each sit 8dp left of the one before.
     */
    private void layoutTopViews() {
        boolean hasLeftRightBanner = isRtlLayout();
        int dp8 = DensityUtil.dpToPx(8);
        View lastBanner = null;
        for (int i = 0; i < bannerViews.size(); i++) {
            View bannerView = bannerViews.get(i);
            // The tomato time and game views keep whatever visibility they already have. All other
            // banners are forced visible.
            if (bannerView.getId() != R.id.live_tomato_time && bannerView.getId() != R.id.live_iv_game) {
                bannerView.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bannerViews.get(i).getLayoutParams();
            // Layout params are reused between calls, so the margins and every side rule are
            // cleared first. Otherwise rules left from an earlier pass or direction would stay on
            // the view.
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            lp.addRule(RelativeLayout.START_OF, 0);
            lp.addRule(RelativeLayout.LEFT_OF, 0);
            lp.addRule(RelativeLayout.RIGHT_OF, 0);
            if (i == 0) {
                if (hasLeftRightBanner) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    lp.leftMargin = dp8;
                } else {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp.rightMargin = dp8;
                }
            } else {
                if (hasLeftRightBanner) {
                    // Needs the previous banner to have an id, because the rule points at it by
                    // id.
                    lp.addRule(RelativeLayout.RIGHT_OF, lastBanner.getId());
                    lp.leftMargin = dp8;
                } else {
                    lp.addRule(RelativeLayout.LEFT_OF, lastBanner.getId());
                    lp.rightMargin = dp8;
                }
            }
            bannerView.setLayoutParams(lp);
            lastBanner = bannerViews.get(i);
        }
    }

    private void onAudienceItemClick(BaseQuickAdapter adapter, View view, int position) {
        onAudienceSelected(position);
    }

    /**
     * Opens the given page unless a seated guest, the pushing host or the owner of this live is looking at it.
     *
     * @param url target page
     */
    private void openPageIfAllowed(String url) {
        // In a room, a viewer who holds a seat (seat index other than -1) and the pushing host
        // stay on this screen. Outside a room, only the owner of the live is blocked.
        if (roomMode && activity instanceof LivePlayActivity) {
            if (((LivePlayActivity) activity).getSeatIndex() != -1) return; // 有座位的用户不跳转
        } else if (roomMode && activity instanceof LivePushActivity) {
            return; // 主播不跳转
        }
        if (!roomMode && isOwnLive()) {
            return;
        }
        PageRouter.navigateFragmentDefault(this, url);
    }

    private void hidePubPanel(View pub) {
        updatePubPanel(false);
    }

    private void updateTimer(long timestamp) {
        showProfileDialog(getLiveId(), timestamp);
    }

    private void onTimeUpdate(long stayTimestamp) {
        openUserInfo(stayTimestamp);
    }

    private void handleRewardResponse(TomatoRewardDialog dialog, BaseResponse rewardResp) {
        // On success, opens the reward view if no dialog is given. Otherwise it resets that
        // dialog's send button to 0. Either way it then loads watch rewards and passes both
        // responses on. On failure, only the response code is toasted.
        if (rewardResp.isOk()) {
            if (dialog == null) {
                showTomatoReward();
            } else {
                long seed = 0;
                dialog.updateSendButton(seed);
            }
            giftViewModel.fetchWatchRewards().observe(this, rewardResp2 -> handleWatchReward(rewardResp, rewardResp2));
        } else {
            ToastUtil.showShortToast(getContext(), rewardResp.getCode());
        }
    }

    /**
     * Only the first user on the board is shown, and only when nothing is shown yet. A later board
     * with a different first user does not replace it until the list empties.
     */
    private void onGuestLiveBoard(PayloadWrapper wrapper) {
        GuestLiveBoard board = (GuestLiveBoard) wrapper.getPayload();
        List<GuestLiveUser> users = board.getUsers();
        if (users != null && !users.isEmpty()) {
            if (!connectionVisible) {
                connectionVisible = true;
                guestLiveUser = users.get(0);
                showGuestLive(guestLiveUser);
            }
        } else if (connectionVisible) {
            connectionVisible = false;
            guestLiveUser = null;
            hideGuestLive();
        }
        int waitingCount = board.getWaitingCount();
        int connectingCount = board.getConnectingCount();
        // For the owner, LINKED (someone connecting) wins over LINKING (someone waiting), which
        // wins over LINK. The badge shows the waiting count, or 0 when it is not positive.
        if (isOwnLive()) {
            if (connectingCount > 0) {
                mGuestLiveIv.setState(GuestLinkView.State.LINKED);
            } else if (waitingCount > 0) {
                mGuestLiveIv.setState(GuestLinkView.State.LINKING);
            } else {
                mGuestLiveIv.setState(GuestLinkView.State.LINK);
            }
            if (waitingCount > 0) {
                mGuestLiveIv.setPointNum(waitingCount);
            } else {
                mGuestLiveIv.setPointNum(0);
            }
            return;
        }
        // Viewers can only be moved down from LINKED to LINK here, never moved up.
        if (connectingCount == 0 && mGuestLiveIv.getState() == GuestLinkView.State.LINKED) {
            mGuestLiveIv.setState(GuestLinkView.State.LINK);
        }
    }

    private void onRoomEntry(RoomEntry body) {
        // Room fields are set before the view updates below, so any of them that read these fields
        // see this entry.
        this.roomMode = true;
        this.audioMode = true;
        this.isSixRoom = body.isSixRoom();
        this.roomEntry = body;

        handleRedPackNotices(redPackNotices);
        initTopViews();
        updateRoomViews();
        updateLiveStats();
        updateGiftRewardLayout();
        updateBanners();
        updateGameEntrance();
        if (!isOwnLive()) {
            checkLiveRemind();
            // When the anchor is the current user, the follow animation is hidden and paused.
            // Other viewers get the gift button and the delayed messages.
            if (isSelfAnchor()) {
                mFollowIv.setVisibility(View.GONE);
                if (mFollowIv.isPlaying()) {
                    mFollowIv.pause();
                }
            } else {
                mGiftIv.setVisibility(View.VISIBLE);
                scheduleHeartbeat();
            }
        }
        if (loadAnimatorManager != null) {
            loadAnimatorManager.start();
        }
        updateWishlistState(body.getDisplayDailyWish(), body.getDisplayWishList());
        observeAnimalPark();
        observePubState();
        // The common config is only fetched for the owner or the self anchor.
        if (isOwnLive() || isSelfAnchor()) {
            roomViewModel.fetchCommonConfig()
                    .observe(this, this::handleLudoConfig);
        }
    }

    private void animatePubPanel(boolean shown, int offset) {
        if (shown) {
            // Showing jumps at once (duration 0) to 47dp minus offset. Hiding animates back to 0
            // over 100 ms, then resets the panel. If 47dp is 141px and offset is 20, the panel
            // sits at 121px.
            mPubPv.animate().translationY(DensityUtil.dpToPx(47) - offset).setDuration(0L).start();
            return;
        }
        mPubPv.animate().translationY(0.0F).withEndAction(() -> onPubPanelReset()).setDuration(100L).start();
    }

    // Queues the handler's delayed messages 1 to 4
    private void scheduleHeartbeat() {
        // By delay, message 2 is due first (15000), then 1 (25000), 3 (30000) and 4 (40000). Each
        // call queues all four again.
        handler.sendEmptyMessageDelayed(1, 25000L);
        handler.sendEmptyMessageDelayed(2, 15000L);
        handler.sendEmptyMessageDelayed(3, 30000L);
        handler.sendEmptyMessageDelayed(4, 40000L);
    }

    private void resetLiveViews() {
        hideGuestLive();
        updateLiveStats();
        if (pkBoardView != null) {
            pkBoardView.reset();
        }
        if (mGuestLiveIv != null) {
            if (mGuestLiveIv.getState() != GuestLinkView.State.LINK) {
                mGuestLiveIv.setState(GuestLinkView.State.LINK);
            }
        }
        mAudienceTv.setText(R.string.whippletree);
        mIncomeTv.setText(R.string.whippletree);
        mHourRankTv.setText(R.string.whippletree);
        audienceAdapter.getData().clear();
        audienceAdapter.notifyDataSetChanged();
        mReconnectTv.setVisibility(View.INVISIBLE);
        mRemoteVideoStateTv.setVisibility(View.INVISIBLE);
        mNoticeTv.setVisibility(View.GONE);
        if (bigBannerView != null) {
            bigBannerView.setVisibility(View.INVISIBLE);
            bigBannerView.release();
        }
        if (redPackCountView != null) {
            redPackCountView.reset();
        }
        mPubPv.reset();
        closeAnimalPark(true);
        // Stops animal park emissions from reaching this screen after the reset. The LiveData and
        // observer fields keep their references.
        if (animalParkLiveData != null && animalParkObserver != null) {
            animalParkLiveData.removeObserver(animalParkObserver);
        }
        mPubHistoryTv.setVisibility(View.GONE);
        mLudoIv.setVisibility(View.GONE);
        mGameIv.setVisibility(View.GONE);
        mGameEntranceLl.setVisibility(View.GONE);
    }

    private void showRedPackSendDialog() {
        // With no anchor, the current user's uid is used instead, which needs a logged-in user.
        long uid = anchor != null ? anchor.getUserBase().getUid() : UserManager.getInstance().getUser().getUid();
        RedPackSendDialog.Companion.newInstance(uid, roomMode).show(getChildFragmentManager(), "RedPackSendDialog");
    }

    private void onSixRoomEntry(RoomEntry body) {
        // Same flow as onRoomEntry, except audioMode is false and the common config is not
        // fetched.
        roomMode = true;
        audioMode = false;
        this.roomEntry = body;
        isSixRoom = body.isSixRoom();
        handleRedPackNotices(redPackNotices);
        initTopViews();
        updateRoomViews();
        updateLiveStats();
        updateGiftRewardLayout();
        updateBanners();
        updateGameEntrance();
        if (!isOwnLive()) {
            checkLiveRemind();
            if (isSelfAnchor()) {
                mFollowIv.setVisibility(View.GONE);
                if (mFollowIv.isPlaying()) {
                    mFollowIv.pause();
                }
            } else {
                mGiftIv.setVisibility(View.VISIBLE);
                scheduleHeartbeat();
            }
        }
        if (loadAnimatorManager != null) {
            loadAnimatorManager.start();
        }
        updateWishlistState(body.getDisplayDailyWish(), body.getDisplayWishList());
        observeAnimalPark();
        observePubState();

    }

    private void observePubState() {
        // Chat history is loaded only while the pub panel is open. It comes from the room view
        // model in a room and from the live view model otherwise.
        if (mPubPv.getPubOpenState()) {
            if (roomMode) {
                roomViewModel.fetchChatHistory(getCurrentUid())
                        .observe(this, chats -> showPubHistory(chats));
            } else {
                liveViewModel.fetchChatHistory(getCurrentUid())
                        .observe(this, chats -> showPubHistory(chats));
            }
        }
    }

    private void showLivePkDialog() {
        //直播间PK对话框
        LivePKDialog.newInstance(getLiveId()).show(getChildFragmentManager(), "livePkDialog");
    }

    private void showFollowRemindDialog() {
        if (!followTipShown) {
            // The cast requires the host activity to be LivePlayActivity.
            FollowRemindDialog.newInstance(((LivePlayActivity) getActivity()).getAnchor())
                    .show(getChildFragmentManager(), "followRemindDialog");
        }
    }

    private void onAnimalParkUpdate(AnimalParkEntity body) {
        // An interrupt only shows its description. The dismissed flag and the container visibility
        // are left as they are.
        if (body.status == BaseAnimalParkEntity.Status.INTERRUPT) { // handle event interruption
            showAnimalParkTips(body.interruptDesc);
            return;
        }
        // Any other status clears the dismissed flag, shows the container and posts the entity on
        // the default EventBus.
        animalParkDismissed = false;
        animalParkFragment.updateEntity(body);
        if (mAnimalParkContainer.getVisibility() != View.VISIBLE) {
            mAnimalParkContainer.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(body);
    }

    /**
     * 获取直播间的封面
     *
     * @return 封面
     */
    private String getCoverUrl() {
        // Stays empty for the owner when no user is logged in. For other lives, the anchor and its
        // live must be set.
        String coverUrl = "";
        if (isOwnLive()) {
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                coverUrl = user.getAvatar();
            }
        } else {
            coverUrl = anchor.getLive().getCover();
        }
        return coverUrl;
    }

    private void observeUserTask() {
        UserTaskViewModel userTaskViewModel = ViewModelProviders.of(this).get(UserTaskViewModel.class);
        userTaskViewModel.taskShare().observe(this, booleanBaseResponse -> {
        });
    }

    private String buildInviteText() {
        String nickname = UserManager.getInstance().getUser().getName();
        InviteRoomType roomType = getInviteRoomType();
        String typeText;
        // Any type other than voice, live or sixRoom uses the ludo game text.
        switch (roomType) {
            case voice:
                typeText = getString(R.string.room_invite_type_audio);
                break;
            case live:
                typeText = getString(R.string.room_invite_type_live);
                break;
            case sixRoom:
                typeText = getString(R.string.room_invite_type_six_room);
                break;
            default:
                typeText = getString(R.string.room_invite_type_ludo_game);
                break;
        }
        // The link carries the current user's short id, the room type's enum name and the host
        // short id.
        String link = BaseUrlManager.getH5BaseUrl()
                + "/views/share_room/index.html"
                + "?shortId=" + UserManager.getInstance().getUser().getShortId()
                + "&roomType=" + roomType.name()
                + "&hostShortId=" + getCurrentUserId();
        return getString(R.string.share_invite_tips_s_s_s, nickname, typeText, link);
    }

    /**
     * Returns Unit.INSTANCE so the method can serve as a Kotlin function callback.
     */
    private Unit onWishResult(String guid, Integer seedNum, Integer status) {
        sendLiveMessage(guid, seedNum, status);
        return Unit.INSTANCE;
    }


}
