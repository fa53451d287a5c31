package com.tt.tomato.ui.live.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.GiftOutfitNotice;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveCount;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser;
import com.tt.tomato.data.im.payload.live.LiveAudience;
import com.tt.tomato.data.im.payload.live.LiveStatistics;
import com.tt.tomato.data.im.payload.pk.PkBoard;
import com.tt.tomato.data.im.payload.pk.PkResult;
import com.tt.tomato.data.model.EmoticonList;
import com.tt.tomato.data.model.EmoticonsEntity;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.data.model.GiftSeatDto;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveOnData;
import com.tt.tomato.data.model.RichBanner;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.data.model.SeatLocation;
import com.tt.tomato.data.model.WatchRewardEntity;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.CarmeraSwitchEvent;
import com.tt.tomato.event.HangupConfirmEvent;
import com.tt.tomato.event.LiveTransformEvent;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.event.ShowQuicklySendEvent;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.SimpleAudienceAdapter;
import com.tt.tomato.ui.live.dialog.AudienceDialog;
import com.tt.tomato.ui.live.widget.LiveTomatoTimeView;
import com.tt.tomato.ui.live.widget.LiveWishlistView;
import com.tt.tomato.ui.widget.CoverAvatarView;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.widget.GuestView;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.floatscreen.TopFloatScreenView;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.FragmentUtil;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.util.PermissionUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.EffectViewModel;
import com.tt.tomato.vm.EmoticonsViewModel;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.UserViewModel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * Overlay for a live screen, used both for single-host live (roomMode false) and for rooms, which
 * are audio or video depending on audioMode; seat locations come from the host activity.
 */
public class LiveFragment extends BaseFragment {

    /**
     * Handler message code for a fetch; a refresh removes any queued copy before sending, so at
     * most one is pending.
     */
    private static final int EVENT_FETCH = 5;

    @BindView(R.id.live_ll_statistics)
    ConstraintLayout mStatsCl;
    @BindView(R.id.live_cl_conut)
    ConstraintLayout mRootRl;


    @BindView(R.id.live_tv_uid)
    AppCompatTextView mUidTv;
    @BindView(R.id.live_tv_username)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.live_iv_private)
    AppCompatImageView mPrivateIv;
    @BindView(R.id.live_tv_income)
    DINAlternateBoldTextView mIncomeTv;
    @BindView(R.id.live_tv_hour_ranking)
    DINAlternateBoldTextView mHourRankTv;
    @BindView(R.id.live_tv_tomatoes_ranking)
    DINAlternateBoldTextView mTomatoRankTv;
    @BindView(R.id.live_iv_guest_live)
    GuestLinkView mGuestLiveIv;
    @BindView(R.id.live_cav_avatar)
    CoverAvatarView mAvatarAv;
    @BindView(R.id.live_tv_audience)
    DINAlternateBoldTextView mAudienceTv;
    @BindView(R.id.live_wishlist_view)
    LiveWishlistView mWishlistView;
    @BindView(R.id.time_tomato_view)
    LiveTomatoTimeView mTomatoTimeView;
    private GuestView guestView;

    private UserViewModel userViewModel;
    private GiftViewModel giftViewModel;
    private EmoticonsViewModel emoticonsViewModel;
    private LiveViewModel liveViewModel;
    private EffectViewModel effectViewModel;

    private TopFloatScreenView topFloatScreenView;

    private SoundPool soundPool;
    /**
     * Stays -1 until the diamond sound loads, and also if loading throws.
     */
    private int diamondSoundId = -1;

    private FragmentActivity activity;
    private LiveHandler handler;

    private boolean roomMode;
    private boolean audioMode;

    private LiveEntryData liveEntryData;
    private RoomEntry roomEntry;
    private SimpleAudienceAdapter audienceAdapter;
    private PkBoardView pkBoardView;
    private boolean isSixRoom;

    private Map<Integer, Integer> seatIndexMap;
    /**
     * Latest count from the audience payload, passed on to the audience dialog.
     */
    private long audienceCount;

    private Gift gift;

    private boolean autoPlayed = false;
    private boolean autoInvitePending;
    private RedPackCountView redPackCountView;


    /**
     * Ranks above 30 show "No.30+" and zero or negative ranks show a placeholder, e.g. 7 gives
     * "No.7", 31 gives "No.30+", 0 gives the placeholder.
     */
    @SuppressLint("SetTextI18n")
    private void onLiveStatisticsPayload(PayloadWrapper object) {
        LiveStatistics statistics = (LiveStatistics) object.getPayload();

        mIncomeTv.setText(NumberFormater.formatCompactDecimal(statistics.getIncome()));

        int hourRank = statistics.getHourRank();
        if (hourRank > 30) {
            mHourRankTv.setText("No.30+");
        } else if (hourRank <= 0) {
            mHourRankTv.setText(R.string.whippletree);
        } else {
            mHourRankTv.setText("No." + hourRank);
        }
        int watchRank = statistics.getWatchRank();
        if (watchRank > 30) {
            mTomatoRankTv.setText("No.30+");
        } else if (watchRank <= 0) {
            mTomatoRankTv.setText(R.string.whippletree);
        } else {
            mTomatoRankTv.setText("No." + watchRank);
        }
    }

    /**
     * The count is kept as well as shown because showAudienceDialog needs it later.
     */
    private void onAudiencePayload(PayloadWrapper object) {
        LiveAudience audience = (LiveAudience) object.getPayload();
        audienceCount = audience.getCount();
        mAudienceTv.setText(NumberFormater.formatCompactDecimal(audienceCount));
        audienceAdapter.setNewData(audience.getAudiences());
    }

    /**
     * A missing scene code is sent as 0; the result is observed with this fragment as lifecycle
     * owner, so it only arrives while the fragment is active.
     */
    private Unit onGiftOutfitNotice(GiftOutfitNotice notice) {
        Integer sceneCode = notice.getSceneCode();
        LiveFragment self = this;
        giftViewModel.wearGiftOutfit2(sceneCode == null ? 0 : sceneCode).observe(this, baseResponse -> self.showWearResult(baseResponse));
        return null;
    }

    /**
     * No result means the PK is still running and only the countdown restarts; with a result, the
     * id and countdown go with it to the board.
     */
    private void onPkBoardPayload(PkBoard board) {
        PkResult.Result result = board.getResult();
        long countdown = board.getCountdown();
        if (result == null) {
            pkBoardView.startCountdown(countdown);
        } else {
            PkResult pkResult = new PkResult();
            pkResult.setPkId(board.getPkId());
            pkResult.setCountdown(countdown);
            pkResult.setResult(result);

            pkBoardView.setResult(pkResult);
        }
    }

    /**
     * Only the owner's link button reflects guest counts.
     */
    private void onGuestLiveCountPayload(PayloadWrapper object) {
        if (!isOwnLive()) {
            return;
        }
        GuestLiveCount guestLiveCount = (GuestLiveCount) object.getPayload();
        int numberOfWaiting = guestLiveCount.getWaitingCount();
        // Connecting wins over waiting, e.g. 1 connecting and 3 waiting gives LINKED with a badge
        // of 3.
        if (guestLiveCount.getConnectingCount() > 0) {
            mGuestLiveIv.setState(GuestLinkView.State.LINKED);
        } else if (numberOfWaiting > 0) {
            mGuestLiveIv.setState(GuestLinkView.State.LINKING);
        } else {
            mGuestLiveIv.setState(GuestLinkView.State.LINK);
        }
        // A zero or negative waiting count clears the badge.
        if (numberOfWaiting > 0) {
            mGuestLiveIv.setPointNum(numberOfWaiting);
        } else {
            mGuestLiveIv.setPointNum(0);
        }
    }


    /**
     * initGuestView must run before the other guest calls, since guestView is null until its stub
     * is inflated.
     */
    private void onGuestLiveStart(GuestLiveUser audienceUser) {
        mPrivateIv.setVisibility(View.GONE);
        updatePkBoardState(false);
        initGuestView();
        setGuestViewVisible(true);
        updateGuestView(audienceUser);
    }

    /**
     * A ViewStub can be inflated only once, so the null check keeps later calls from touching the
     * consumed stub; getView() must already exist.
     */
    private void initGuestView() {
        if (guestView == null) {
            ViewStub viewStub = getView().findViewById(R.id.viewstub_guest);
            guestView = (GuestView) viewStub.inflate();
            guestView.setOnGuestClickListener(new GuestView.OnGuestClickListener() {
                @Override
                public void onUserClick(long uid) {
                    LiveFragment fragment = LiveFragment.this;
                    LiveFragment.updatePkTime(fragment, LiveFragment.roomIdOf(fragment), uid);
                }

                @Override
                public void onHangup() {
                    EventBus.getDefault().post(new HangupConfirmEvent());
                }

                @Override
                public void onFlip() {
                    // Actions are hidden before the camera switch is requested.
                    guestView.setActionVisible(false);
                    EventBus.getDefault().post(new CarmeraSwitchEvent());
                }
            });
        }
    }


    /**
     * The uid is always shown; name and avatar only outside room mode. Locale.ENGLISH keeps the
     * number in Western digits on any device locale.
     */
    private void bindUserInfo(long uid, String username, String avatar, String cover, String id) {
        String uidText = getString(R.string.uid);
        mUidTv.setText(String.format(Locale.ENGLISH, uidText, uid));

        if (!roomMode) {
            mUsernameTv.setText(username);
            mAvatarAv.setImage(avatar);
        }
    }

    /**
     * Two sets are needed: one moves the notice inside the stats panel, the other anchors the
     * wishlist in the root. Any failure is printed rather than crashing the screen.
     */
    private void updateWishlistLayout() {
        try {
            // 3 and 4 are ConstraintSet.TOP and ConstraintSet.BOTTOM
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mStatsCl);
            ConstraintSet cloneSet = new ConstraintSet();
            cloneSet.clone(mRootRl);
            // Old top and bottom anchors are cleared first so constraints from a previous mode do
            // not survive.
            cloneSet.clear(R.id.live_wishlist_view, 3);
            cloneSet.clear(R.id.live_wishlist_view, 4);

            // Audio rooms and plain live put the wishlist below the stats with the notice at the
            // end; video rooms center the wishlist on the stats and move the notice to the start.
            if (roomMode) {
                if (audioMode) {
                    constraintSet.setHorizontalBias(R.id.item_pub_notise, 1.0f);
                    cloneSet.connect(R.id.live_wishlist_view, 3, R.id.live_ll_statistics, 4);
                } else {
                    constraintSet.setHorizontalBias(R.id.item_pub_notise, 0.0f);
                    cloneSet.connect(R.id.live_wishlist_view, 3, R.id.live_ll_statistics, 3);
                    cloneSet.connect(R.id.live_wishlist_view, 4, R.id.live_ll_statistics, 4);
                }
            } else {
                constraintSet.setHorizontalBias(R.id.item_pub_notise, 1.0f);
                cloneSet.connect(R.id.live_wishlist_view, 3, R.id.live_ll_statistics, 4);
            }
            constraintSet.applyTo(mStatsCl);
            cloneSet.applyTo(mRootRl);


            // Margins are only set for ConstraintLayout params, 12dp top when below the stats, 0
            // when centered, always 8dp on the right; setLayoutParams applies them.
            ViewGroup.LayoutParams params = mWishlistView.getLayoutParams();
            if (params instanceof ConstraintLayout.LayoutParams) {
                if (roomMode) {
                    if (audioMode) {
                        ((ConstraintLayout.LayoutParams) params).setMargins(0, DensityUtil.dpToPx(12), DensityUtil.dpToPx(8), 0);
                    } else {
                        ((ConstraintLayout.LayoutParams) params).setMargins(0, 0, DensityUtil.dpToPx(8), 0);
                    }
                } else {
                    ((ConstraintLayout.LayoutParams) params).setMargins(0, DensityUtil.dpToPx(12), DensityUtil.dpToPx(8), 0);
                }
            }
            mWishlistView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUserInfo(long uid) {
        LiveFragment self = this;
        userViewModel.fetchUserInfo2(uid).observe(this, baseResponse -> self.updateOpponentRelation(baseResponse));
    }

    /**
     * Does nothing until room or live entry data has loaded; selected is the page the dialog opens
     * on.
     */
    private void showAudienceDialog(int selected) {
        AudienceDialog dialog;
        if (roomMode) {
            if (roomEntry == null) {
                return;
            }
            boolean isOwner = isOwnLive() || isSelfAnchor();
            long roomId = getRoomId();
            int adminLimit = roomEntry.getRoomFull().getDetail().getAdminLimit();
            boolean isAdmin = isSelfLive();
            boolean isLive = isOwnLive() || isSelfAnchor();
            dialog = AudienceDialog.newRoomInstance(isOwner, roomId, audienceCount, adminLimit, roomMode, audioMode, isSixRoom, isAdmin, isLive);
        } else {
            if (liveEntryData == null) {
                return;
            }
            boolean isOwner = isOwnLive();
            long uid = getLiveId3();
            int adminLimit = liveEntryData.getLiveFull().getLiveDetail().getAdminLimit();
            dialog = AudienceDialog.newInstance(isOwner, uid, audienceCount, adminLimit, roomMode);
        }
        dialog.setCurrentPage(selected);
        dialog.show(this.getChildFragmentManager(), "audienceDialog");
    }

    /**
     * Clicks in the LINKING or LINKED state are ignored here.
     */
    private void onGuestLinkClicked() {
        if (mGuestLiveIv.getState() == GuestLinkView.State.LINK) {
            requestGuestLink();
        }
    }

    private void onRedPackCountClick(View view) {
        showRedPackDialog(redPackCountView.get());
    }


    /**
     * Any other host activity gives an empty list.
     */
    private List<SeatLocation> getSeatLocations() {
        List<SeatLocation> locations = new ArrayList<>();
        if (activity instanceof LivePushActivity) {
            locations = ((LivePushActivity) activity).getSeatLocations();
        } else if (activity instanceof LivePlayActivity) {
            locations = ((LivePlayActivity) activity).getSeatLocations();
        }
        return locations;
    }

    private void hideGuestConnectionState() {
        guestView.setConnectionStateVisible(false);
    }

    private void updateGuestView(GuestLiveUser audienceUser) {
        if (audienceUser != null) {
            long selfUid = UserManager.getInstance().getUser().getUid();
            boolean isSelfSeat = !isOwnLive() && selfUid == audienceUser.getUid();
            guestView.bindUser(isOwnLive(), isSelfSeat, audienceUser.video(), audienceUser);
        }
    }

    /**
     * Room mode acts by link state, live mode opens the guest dialog; without both permissions
     * they are requested with code 100 instead.
     */
    private void requestGuestLink() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        if (PermissionUtil.arePermissionsGranted(activity, permissions)) {
            if (roomMode) {
                if (mGuestLiveIv.getState() == GuestLinkView.State.LINK) {
                    EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.JOIN, 0L));
                } else if (mGuestLiveIv.getState() == GuestLinkView.State.LINKING) {
                    showJoinList();
                } else if (mGuestLiveIv.getState() == GuestLinkView.State.LINKED) {
                    EventBus.getDefault().post(new SeatOperationEvent(SeatOperationEvent.Operate.LIVE_FRAGMENT_STANDUP, 0L));
                }
            } else {
                showGuestLiveDialog();
            }
        } else {
            PermissionUtil.requestPermissions(this, permissions, 100);
        }
    }

    /**
     * Null seats are skipped; an occupied seat adds its user, while an empty seat is added only
     * when it is the host seat and the viewer is neither owner nor anchor.
     */
    private void addGiftSeat(List list, SeatDto seat) {
        if (seat != null) {
            if (seat.getUser() != null) {
                GiftSeatDto giftSeat = new GiftSeatDto(seat.getUser().getUid(), seat.getUser().getAvatar(),
                        seat.getUser().getName(), seat.getSeat().getIndex());
                // the host seat is preselected for viewers
                if (seat.getSeat().getIndex() == 0 && !isOwnLive() && !isSelfAnchor()) {
                    giftSeat.setSelected(true);
                }
                list.add(giftSeat);
                return;
            }
            // An empty host seat falls back to the current host's uid, cover and name, still
            // preselected.
            if (seat.getSeat().getIndex() == 0 && !isOwnLive() && !isSelfAnchor()) {
                GiftSeatDto giftSeat = new GiftSeatDto(getCurrentUid(), getCoverUrl(), getHostName(), 0);
                list.add(giftSeat);
                giftSeat.setSelected(true);
            }
        }
    }

    /**
     * Nothing is posted until a gift has been chosen.
     */
    private void showQuicklySend(long[] uids) {
        if (gift != null) {
            EventBus.getDefault().post(new ShowQuicklySendEvent(uids, gift));
        }
    }

    private void resumeIfPending() {
        if (autoInvitePending) {
            showAutoInviteSeatDialog();
        }
    }


    private void onPriceResponse(BaseResponse response) {
        onLiveOnResponse(LiveTransformEvent.Type.PRICE, response);
    }

    /**
     * The history type is "voice" for audio rooms, "room" for video rooms and "live" otherwise.
     */
    private void pushLiveType() {
        String type;
        if (roomMode) {
            type = audioMode ? "voice" : "room";
        } else {
            type = "live";
        }
        liveViewModel.saveWatchHistory2(getCurrentUid(), type);
    }

    /**
     * Emoticons stay as they were when the request fails or the list is null.
     */
    private void onEmoticonListResponse(BaseResponse response) {
        if (response.isOk()) {
            List<EmoticonsEntity> list = ((EmoticonList) response.getData()).getList();
            if (list != null) {
                emoticonsViewModel.setEmoticons(list);
            }
        }
    }

    private void onRichBannerPayload(PayloadWrapper object) {
        RichBanner live = (RichBanner) object.getPayload();
        getBigBannerView().updateBanner(live);
    }


    /**
     * Null reward data changes nothing; when no reward remains the timer is reset before it is
     * hidden, so a later show starts from zero.
     */
    private void handleWatchReward(BaseResponse baseResponse, BaseResponse rechargeResponse) {
        if (rechargeResponse.isOk()) {
            WatchRewardEntity rewardConfig = (WatchRewardEntity) rechargeResponse.getData();
            if (rewardConfig != null) {
                if (rewardConfig.isRemaining()) {
                    mTomatoTimeView.setVisibility(View.VISIBLE);
                    mTomatoTimeView.start();
                } else {
                    mTomatoTimeView.reset();
                    mTomatoTimeView.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtil.showShortToast(this.getContext(), baseResponse.getMessage());
        }
    }

    /**
     * Removing first collapses repeated refreshes into a single pending fetch.
     */
    private void handleRefreshResponse(BaseResponse response) {
        if (response.isOk()) {
            handler.removeMessages(EVENT_FETCH);
            handler.sendEmptyMessage(EVENT_FETCH);
        } else {
            ToastUtil.showShortToast(this.getContext(), response.getMessage());
        }
    }

    private boolean hasGameUrl() {
        if (roomMode && roomEntry != null) {
            return !TextUtils.isEmpty(roomEntry.getGameUrl());
        }
        return false;
    }

    private void clearChildFragments() {
        FragmentUtil.dismissDialogFragments(getChildFragmentManager());
    }


    /**
     * The view is reset before the new data is applied, and the event is posted only after this
     * fragment is up to date.
     */
    private void onLiveOnResponse(LiveTransformEvent.Type type, BaseResponse<LiveOnData> baseResponse) {
        if (baseResponse.isOk()) {
            showMessageThenDismiss(baseResponse.getMessage(), true);
            resetLiveView();
            LiveOnData liveOnData = baseResponse.getData();
            applyLiveData(liveOnData);
            EventBus.getDefault().post(new LiveTransformEvent(type, liveOnData));
        } else {
            showMessageThenDismiss(baseResponse.getMessage(), false);
        }
    }

    private boolean isRtlLayout() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private Integer releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
        }
        return 0;
    }

    /**
     * Failures are recorded to Crashlytics and leave diamondSoundId at -1.
     */
    private Integer loadDiamondSound() {
        try {
            diamondSoundId = soundPool.load(activity, R.raw.diamonds_shinning, 0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0;
    }

    /**
     * Map values are passed to SoundPool.stop as stream ids; null entries are skipped.
     */
    private void stopAllSounds() {
        Collection<Integer> values = seatIndexMap.values();

        for (Integer value : values) {
            if (value != null) {
                soundPool.stop(value);
            }
        }
    }
}
