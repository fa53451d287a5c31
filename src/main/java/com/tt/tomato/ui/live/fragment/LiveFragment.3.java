package com.tt.tomato.ui.live.fragment;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.im.payload.live.LiveText;
import com.tt.tomato.data.im.payload.room.RoomPubNotice;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.data.model.GiftCombo;
import com.tt.tomato.data.model.InviteRoomType;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.ludo_chess.LudoChessEntity;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.LiveTransformEvent;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.animal_park.vm.AnimalParkViewModel;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.PubAdapter;
import com.tt.tomato.ui.live.dialog.InviteAudienceDialog;
import com.tt.tomato.ui.live.dialog.PkInvitedDialog;
import com.tt.tomato.ui.live.utils.LoadAnimatorManager;
import com.tt.tomato.ui.live.utils.ViewStateManager;
import com.tt.tomato.ui.live.widget.LiveWishlistView;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.LiveEntryAnim;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.banner.LiveSmallBannerView;
import com.tt.tomato.ui.widget.floatscreen.LuckyGiftFloatScreenView;
import com.tt.tomato.ui.widget.floatscreen.TopFloatScreenView;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;
import com.tt.tomato.ui.widget.rewardlayout.RewardLayout;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ScreenUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.util.cache.CommonSharedPreUtils;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.EffectViewModel;
import com.tt.tomato.vm.EmoticonsViewModel;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.PkViewModel;
import com.tt.tomato.vm.RelationViewModel;
import com.tt.tomato.vm.RoomViewModel;
import com.tt.tomato.vm.UserViewModel;
import java.util.ArrayList;
import java.util.Map;
import org.libpag.PAGImageView;

/**
 * Overlay UI for a live or room session, hosted by either LivePlayActivity or LivePushActivity.
 * Several methods cast the host activity to one of these two.
 */
public class LiveFragment extends BaseFragment {

    @BindView(R.id.pubpv)PubView mPubPv;
    @BindView(R.id.giftrd)RewardLayout mGiftRd;
    @BindView(R.id.spaceview)View mSpaceView;
    @BindView(R.id.fan_heart_pagiv)PAGImageView mFollowIv;
    @BindView(R.id.live_iv_game)AppCompatImageView mGameIv;
    @BindView(R.id.notice_textview)AppCompatTextView mNoticeTv;
    @BindView(R.id.siv1)SVGAImageView mTimes1Siv;
    @BindView(R.id.siv2)SVGAImageView mTimes2Siv;
    @BindView(R.id.siv3)SVGAImageView mTimes3Siv;
    @BindView(R.id.live_tv_stats)AppCompatTextView mLiveStatsTv;
    @BindView(R.id.live_iv_private_letter)AppCompatImageView mPrivateIv;
    @BindView(R.id.wl_short_live)LiveWishlistView mWishlistView;

    private UserViewModel userViewModel;

    private LiveHandler handler;

    private LoadAnimatorManager loadAnimatorManager;

    private ViewStateManager viewStateManager;
    private Anchor anchor;
    private AnimalParkViewModel animalParkViewModel;
    private EffectViewModel effectViewModel;
    private LiveEntryAnim liveEntryAnim;
    private EmoticonsViewModel emoticonsViewModel;
    private FragmentActivity activity;
    private LiveViewModel liveViewModel;
    private RelationViewModel relationViewModel;
    private GiftViewModel giftViewModel;
    private RoomViewModel roomViewModel;
    private AudioRoomViewModel audioRoomViewModel;
    private PkViewModel pkViewModel;
    private LuckyGiftFloatScreenView luckyGiftFloatView;
    private TopFloatScreenView topFloatScreenView;
    private ArrayList<Banner> banners;

    private boolean followTipShown;
    private SharedPreferences sharedPreferences;
    private Map<Integer, Integer> seatIndexMap;
    private SoundPool soundPool;
    //是否是6人房
    private boolean isSixRoom;
    private LiveSmallBannerView smallBannerView;
    private boolean gameUrlPresent;
    //是否是音频房
    private boolean audioMode;
    private boolean roomMode;

    private RedPackCountView redPackCountView;
    private PkInvitedDialog pkInvitedDialog;

    private boolean isReverseLayout;
    private boolean initialized = false;


    /**
     * These static helpers let other classes in this package reach the fragment's private state
     * and methods.
     */
    static void forwardTransformEvent(LiveFragment liveFragment, LiveTransformEvent.Type type, BaseResponse response) {
        liveFragment.onLiveOnResponse(type,response);
    }

    static void setSharedPreferences(LiveFragment lifFragment, SharedPreferences sharedPreferences) {
        lifFragment.sharedPreferences = sharedPreferences;
    }

    static void refreshRoomState(LiveFragment liveFragment) {
        liveFragment.observeUserTask();
    }

    static void forwardNoticeClick(LiveFragment liveFragment, String text, boolean isAdmin) {
        liveFragment.showNoticeForUser(text, isAdmin);
    }

    static void forwardWishlistUpdate(LiveFragment liveFragment) {
        liveFragment.showShareDialog2();
    }

    static void forwardPkUpdate(LiveFragment liveFragment) {
        liveFragment.showMsgDialog();
    }

    static void forwardLudoUpdate(LiveFragment liveFragment) {
        liveFragment.checkPermissionAndJoin();
    }


    static Anchor getAnchor(LiveFragment liveFragment) {
        return liveFragment.anchor;
    }


    /**
     * activity must be set before this runs. Relation, user and PK models are scoped to this
     * fragment. The others are scoped to the activity, so they are shared with the activity and
     * any sibling fragment. All observers stop with this fragment's lifecycle.
     */
    private void initViewModels() {
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        liveViewModel = ViewModelProviders.of(activity).get(LiveViewModel.class);
        liveViewModel.getLiveOnData().observe(this, this::applyLiveData);
        liveViewModel.getEntryData().observe(this, this::onLiveEntryData);
        liveViewModel.getWishlistLiveData().observe(this, this::updateWishlist);

        pkViewModel = ViewModelProviders.of(this).get(PkViewModel.class);

        //6人房使用
        roomViewModel = ViewModelProviders.of(activity).get(RoomViewModel.class);
        roomViewModel.getRoomEntryLive().observe(this, this::onSixRoomEntry);

        giftViewModel = ViewModelProviders.of(activity).get(GiftViewModel.class);

        //音频房使用
        audioRoomViewModel = ViewModelProviders.of(activity).get(AudioRoomViewModel.class);
        audioRoomViewModel.getRoomEntryLive().observe(this, this::onRoomEntry);
        // The online count is narrowed to int before it is passed on.
        audioRoomViewModel.getOnlineCountLive().observe(this, onlineAudience ->
                setEnterSource((int) onlineAudience));

        emoticonsViewModel = ViewModelProviders.of(activity).get(EmoticonsViewModel.class);

        effectViewModel = ViewModelProviders.of(activity).get(EffectViewModel.class);
        animalParkViewModel = ViewModelProviders.of(activity).get(AnimalParkViewModel.class);
    }

    /**
     * seatIndexMap maps a source id to the stream id that SoundPool returned. A source with no
     * entry is treated as not playing and is skipped.
     */
    private void stopSound(int sourceId) {
        Integer steamId = seatIndexMap.get(sourceId);
        if (steamId != null) {
            soundPool.stop(steamId);
        }
    }

    /**
     * Only the anchor's own client saves the notice. An empty notice hides the notice bar. With
     * the switch on, the notice stays pinned in the bar. With it off, the bar hides and the notice
     * goes into the chat list instead.
     */
    private void showPubNotice(PayloadWrapper wrapper) {

        RoomPubNotice payload = (RoomPubNotice) wrapper.getPayload();
        String notice = payload.getText();

        long uid = UserManager.getInstance().getUser().getUid();
        long anchorid = wrapper.getAnchorUid();
        if (uid == anchorid) {
            roomViewModel.saveNotice(payload.getText(), wrapper.getAnchorUid());
        }

        if (TextUtils.isEmpty(notice)) {
            mNoticeTv.setVisibility(View.GONE);
        } else {

            if (((RoomPubNotice) wrapper.getPayload()).getOnoff()) {

                mNoticeTv.setVisibility(View.VISIBLE);
                mNoticeTv.setOnClickListener(v -> onPubNoticeClick(payload, v));
            } else {
                mNoticeTv.setVisibility(View.GONE);
                mPubPv.addPayload(wrapper);
            }
        }
    }

    /**
     * Does nothing when there is no current uid. Any pending handler message with what 7 is
     * cancelled before the dialog opens. The "invite new" flag is then cleared, using the common
     * preferences if none were injected.
     */
    private void showInviteAudience() {
        Long roomId = getCurrentUid();
        if (roomId == null) {
            return;
        }

        handler.removeMessages(7);

        InviteRoomType roomType = getInviteRoomType();
        InviteAudienceDialog.newInstance(roomId, roomType)
                .show(getChildFragmentManager(), "InviteAudienceDialog");

        if (sharedPreferences == null) {
            sharedPreferences = CommonSharedPreUtils.getCommonPreferences();
        }
        CommonSharedPreUtils.setRoomInviteNew(sharedPreferences, false);
    }

    /** 重置聊天区域的偏移 */
    private void resetPubTranslation() {
        if (mPubPv != null) {
            if (mPubPv.getTranslationY() != 0) {
                // Going through animate() with zero duration, rather than setting the value
                // directly, also replaces any translation animation still running on the view.
                mPubPv.animate().translationY(0).setDuration(0).start();
            }
        }
    }

    private void initPubView() {

        mPubPv.bindViewModel(this, relationViewModel);
        mPubPv.setOnUsernameClickListener(createUsernameClickListener());
        mPubPv.setOnSendTextTipsClickListener(this::hidePubPanel);
        mPubPv.setOnPubNoticeClickListener(new PubAdapter.OnPubClickListener() {
            @Override
            public void onNotice(String notice, boolean isAdmin) {
                LiveFragment.forwardNoticeClick(LiveFragment.this, notice, isAdmin);
            }
        });
        mPubPv.setOnOpenVipTipsClickListener(this::openVip);
        mPubPv.setOnJumpClickListener(new PubAdapter.OnPubClickListener() {
            @Override
            public void onTextJump(String url) {
                // In live mode, links that lead to another live room are refused with a toast. All
                // other links are routed normally.
                if (LiveFragment.isInLiveMode(LiveFragment.this) && url.startsWith("ttlive://live")) {
                    ToastUtil.showLongToast(LiveFragment.getHostActivity(LiveFragment.this), R.string.host_jump_live_disabled);
                } else {
                    PageRouter.navigateFragmentDefault(LiveFragment.this, url);
                }
            }
        });

        mPubPv.setOnSendGiftTipsClickListener(this::shareRoom);

        mPubPv.setOnRedPackClickListener(new PubAdapter.OnPubClickListener() {
            @Override
            public void onRedPack(String cid, String hash) {
                LiveFragment.openRedPackFromLink(LiveFragment.this, cid, hash);
            }
        });

    }

    /**
     * Returns null outside room mode, or when the host is neither play nor push activity.
     */
    private SeatDto getCurrentSeat() {
        SeatDto seatDto = null;
        if (roomMode && activity instanceof LivePlayActivity) {
            seatDto = ((LivePlayActivity) activity).getSelectedSeat();
        } else if (roomMode && activity instanceof LivePushActivity) {
            seatDto = ((LivePushActivity) activity).getSelectedSeat();
        }
        return seatDto;
    }

    @NonNull
    private InviteRoomType getInviteRoomType() {
        InviteRoomType roomType;
        if (roomMode) {
            if (viewStateManager == null) {
                if (audioMode) {
                    roomType = InviteRoomType.voice;
                } else if (isSixRoom) {
                    roomType = InviteRoomType.sixRoom;
                } else {
                    roomType = InviteRoomType.room;
                }
            } else {
                roomType = InviteRoomType.ludoRoom;
            }
        } else {
            roomType = InviteRoomType.live;
        }
        return roomType;
    }

    /**
     * For the user's own session the follow button is hidden, and stats show only in live mode.
     * Otherwise anchor must be set and the host must be LivePlayActivity, or the cast fails.
     */
    private void updateUserInfo() {
        if (isOwnLive()) {
            mFollowIv.setVisibility(View.GONE);
            if (mFollowIv.isPlaying()) {
                mFollowIv.pause();
            }
            mLiveStatsTv.setVisibility(roomMode ? View.GONE : View.VISIBLE);

            User user = UserManager.getInstance().getUser();
            bindUserInfo(user.getShortId(),user.getName(),user.getAvatar(),user.getHeadwear(),user.getVipLevel());

        } else {
            mPrivateIv.setVisibility(View.GONE);

            UserBase anchorBase = anchor.getUserBase();
            bindUserInfo(anchorBase.getShortId(),anchorBase.getName(),anchorBase.getAvatar(),anchorBase.getHeadwear(),anchorBase.getVipLevel());


            updateFollowState(((LivePlayActivity) getActivity()).getAnchor().getRelation());

        }
    }

    /**
     * The follow animation plays only while the user does not follow the anchor. followTipShown
     * tracks the same state.
     */
    private void updateFollowState(Relation relation) {
        boolean relationFollow = relation != null && relation.follow();
        followTipShown = relationFollow;
        if (relationFollow) {
            mFollowIv.setVisibility(View.GONE);
            if (mFollowIv.isPlaying()) {
                mFollowIv.pause();
            }
        } else {
            mFollowIv.setVisibility(View.VISIBLE);
            if (!mFollowIv.isPlaying()) {
                mFollowIv.play();
            }
        }
    }

    /**
     * Combo slots fill the SVGA views from the bottom. With one slot, index is ignored and
     * mTimes3Siv is used. With two, index 0 and 1 map to views 2 and 3. With three, index 0..2 map
     * to views 1..3. Any index outside the slot count plays nothing.
     */
    private void showGiftCombo(int index, GiftCombo combo, boolean landscape) {
        int num = combo.getTimes();
        long uid = combo.getTheUserId();
        int svgaType = combo.getSvgaType();
        int maxGiftCount = mGiftRd.getMaxGiftCount();
        if (maxGiftCount == 1) {
            playEffect(uid, num, mTimes3Siv, svgaType, landscape, index);
        } else if (maxGiftCount == 2) {
            if (index == 0) {
                playEffect(uid, num, mTimes2Siv, svgaType, landscape, index);
            } else if (index == 1) {
                playEffect(uid, num, mTimes3Siv, svgaType, landscape, index);
            }
        } else {
            if (index == 0) {
                playEffect(uid, num, mTimes1Siv, svgaType, landscape, index);
            } else if (index == 1) {
                playEffect(uid, num, mTimes2Siv, svgaType, landscape, index);
            } else if (index == 2) {
                playEffect(uid, num, mTimes3Siv, svgaType, landscape, index);
            }
        }
    }

    /**
     * viewStateManager doubles as the "ludo layout active" flag. States are saved before any
     * change so restoreAll can undo them. The margin and height changes below subtract from the
     * current values, so the null check is what stops them compounding on a repeated update. Views
     * inflated later, such as the red-pack counter and small banner, save their own state when
     * created.
     */
    private void updateLudoState(LudoChessEntity chessEntity) {
        if (chessEntity.getLudoGameStatus() == LudoChessEntity.GameStatus.unOpen) {
            if (viewStateManager != null) {
                viewStateManager.restoreAll();
                mGiftRd.setMaxGift(3);
                mGiftRd.setReverse(false);
                mGiftRd.requestLayout();
                viewStateManager = null;
                resetLayout();
            }
        } else if (viewStateManager == null) {
            viewStateManager = new ViewStateManager();
            viewStateManager.saveStates(mWishlistView, mSpaceView,
                    mGiftRd, mPubPv, redPackCountView, smallBannerView,luckyGiftFloatView,mGameIv);
            mWishlistView.setVisibility(View.GONE);
            mGameIv.setVisibility(View.GONE);
            if (smallBannerView != null) {
                smallBannerView.setVisibility(View.GONE);
            }
            // Lowers the space view by 100dp and trims 45dp from the chat panel's max height. Only
            // one gift slot is kept.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)
                    mSpaceView.getLayoutParams();
            lp.bottomMargin -= DensityUtil.dpToPx(100);
            mSpaceView.setLayoutParams(lp);
            mGiftRd.setMaxGift(1);
            mGiftRd.setReverse(false);
            mGiftRd.requestLayout();
            lp = (ConstraintLayout.LayoutParams) mPubPv.getLayoutParams();
            lp.matchConstraintMaxHeight -= DensityUtil.dpToPx(45);
            mPubPv.setLayoutParams(lp);
            if (redPackCountView != null) {
                ConstraintLayout.LayoutParams redLp = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                redLp.endToEnd = R.id.live_cl_events;
                redLp.bottomToTop = R.id.live_cl_events;
                redPackCountView.setLayoutParams(redLp);
            }
            if (luckyGiftFloatView != null) {
                lp = (ConstraintLayout.LayoutParams) luckyGiftFloatView.getLayoutParams();
                lp.topMargin = 0;
                luckyGiftFloatView.setLayoutParams(lp);
            }

            resetLayout();
        }
    }

    /**
     * Screen ratio uses integer division. For example, 1080 wide by 2340 high (status bar
     * included) gives 2340 / 1080 = 2, so two slots. 1080 by 1920 gives 1, so one slot.
     */
    private void updateGiftRewardLayout() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mGiftRd.getLayoutParams();
        if (gameUrlPresent) {
            int screenWidth = ScreenUtil.getScreenWidth(activity);
            int screenHeight = ScreenUtil.getScreenHeight(activity)
                    + XStatusBarHelper.getStatusBarHeight();
            //屏幕高度/屏幕宽度  超过两个为2 否则为1
            mGiftRd.setMaxGift(screenHeight / screenWidth >= 2 ? 2 : 1);
            mGiftRd.setReverse(false);
        } else if (isReverseLayout) {
            mGiftRd.setMaxGift(2);
            mGiftRd.setReverse(true);
        } else {
            mGiftRd.setMaxGift(3);
            mGiftRd.setReverse(false);
        }
        mGiftRd.requestLayout();
    }

    /**
     * Posted to the handler, so the update runs on a later message-loop turn, not inside the
     * current call.
     */
    private void postUpdateWishlistLayout() {
        handler.post(() -> updateWishlistLayout());
    }

    private void resetState() {
    }

    private void showRedPackCount(final RedPackNotice redPack) {

        // The stub is inflated once. After inflation it is no longer in the view tree, so the
        // field's null check keeps this one-shot. If the ludo layout is active, state is saved
        // before the counter is pinned above live_cl_events, so restoreAll undoes that move.
        if (redPackCountView == null) {
            ViewStub stub = getView().findViewById(R.id.viewstub_live_rp_count);
            redPackCountView = (RedPackCountView) stub.inflate();
            redPackCountView.setOnClickListener(v -> onRedPackCountClick(v));

            if (viewStateManager != null) {
                viewStateManager.saveStates(redPackCountView);
                ConstraintLayout.LayoutParams redLp = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                redLp.endToEnd = R.id.live_cl_events;
                redLp.bottomToTop = R.id.live_cl_events;
                redPackCountView.setLayoutParams(redLp);
            }
        }
        redPackCountView.addRedPack(redPack);
    }

    /**
     * Zero duration moves gift rows and combo views together at once, replacing any running
     * translation.
     */
    private void setGiftTranslationY(int value) {
        long duration = 0;
        mGiftRd.animate().translationY(value).setDuration(duration).start();
        mTimes1Siv.animate().translationY(value).setDuration(duration).start();
        mTimes2Siv.animate().translationY(value).setDuration(duration).start();
        mTimes3Siv.animate().translationY(value).setDuration(duration).start();
    }

    private void showWarmDialog(PayloadWrapper wrapper) {
        LiveText payload = (LiveText) wrapper.getPayload();
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setMessage(payload.getText());
        dialog.setCancelVisible(false);
        // dismissAllowingStateLoss lets OK close the dialog even after the fragment's state has
        // been saved.
        dialog.setOkClickListener(v -> dialog.dismissAllowingStateLoss());
        dialog.show(getChildFragmentManager(), "warmDialog");
    }

    /** 首次使用时加载小横幅 */
    private LiveSmallBannerView getSmallBanner() {
        // Inflated from its stub on first call. It is registered with the load animator, and
        // starts fully transparent when that animator isn't running. While the ludo layout is
        // active it is saved and then hidden.
        if (smallBannerView == null) {
            ViewStub stub = getView().findViewById(R.id.viewstub_live_small_banner);
            smallBannerView = (LiveSmallBannerView) stub.inflate();
            smallBannerView.setmLiveType(roomMode ? "room" : "live");
            smallBannerView.bindLifecycle(this);
            smallBannerView.setShowIndicator(false);
            smallBannerView.setOnBannerListener(this::onBannerClick);
            if (loadAnimatorManager != null) {
                loadAnimatorManager.setLeftViews(smallBannerView);
                if (!loadAnimatorManager.isRunning()) {
                    smallBannerView.setAlpha(0);
                }
            }
            if (viewStateManager != null) {
                viewStateManager.saveStates(smallBannerView);
                smallBannerView.setVisibility(View.GONE);
            }
        }
        return smallBannerView;
    }

}
