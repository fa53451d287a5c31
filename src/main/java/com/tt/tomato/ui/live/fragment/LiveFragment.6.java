package com.tt.tomato.ui.live.fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.Unbinder;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.IMClient;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.live.LiveEntry;
import com.tt.tomato.data.im.payload.live.LiveFollow;
import com.tt.tomato.data.im.payload.live.LiveGift;
import com.tt.tomato.data.im.payload.live.LiveSendBody;
import com.tt.tomato.data.im.payload.pk.PkUser;
import com.tt.tomato.data.im.payload.room.RoomPubNotice;
import com.tt.tomato.data.im.topic.live.LivePubSendTopic;
import com.tt.tomato.data.im.topic.room.RoomPubSendTopic;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.data.model.GiftCombo;
import com.tt.tomato.data.model.RichBanner;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.animal_park.AnimalParkEntity;
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity;
import com.tt.tomato.data.model.manager.IMStateLiveData;
import com.tt.tomato.data.model.manager.UnreadCountLiveData;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.LiveTransformEvent;
import com.tt.tomato.rte.state.RtcRemoteVideoState;
import com.tt.tomato.rte.state.RtcRemoteVideoStateLiveData;
import com.tt.tomato.rte.state.RtcStateLiveData;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.animal_park.vm.AnimalParkViewModel;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.dialog.BeautySettingDialog;
import com.tt.tomato.ui.live.dialog.GamePanelDialog;
import com.tt.tomato.ui.live.dialog.LiveWelcomeEditDialog;
import com.tt.tomato.ui.live.dialog.PkProcessDialog;
import com.tt.tomato.ui.live.dialog.RoomGameWebDialog;
import com.tt.tomato.ui.live.dialog.SecretLiveChangeDialog;
import com.tt.tomato.ui.live.ludo_chess.dialog.LudoChessConfigDialog;
import com.tt.tomato.ui.live.utils.LoadAnimatorManager;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.me.vip.VipActivity;
import com.tt.tomato.ui.msg.dialog.MsgDialog;
import com.tt.tomato.ui.widget.LiveEntryAnim;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.PkStartAnim;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.RedDotImageView;
import com.tt.tomato.ui.widget.banner.LiveBigBannerView;
import com.tt.tomato.ui.widget.banner.LiveSmallBannerView;
import com.tt.tomato.ui.widget.floatscreen.TopFloatScreenView;
import com.tt.tomato.ui.widget.giftvideo.LiveVideoView;
import com.tt.tomato.ui.widget.multigift.MultiGiftView;
import com.tt.tomato.ui.widget.redpack.RedPackCountView;
import com.tt.tomato.ui.widget.rewardlayout.RewardLayout;
import com.tt.tomato.ui.widget.rewardlayout.anim.AnimUtils;
import com.tt.tomato.ui.widget.rewardlayout.anim.NumAnim;
import com.tt.tomato.util.BuildTypeUtil;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.RelationViewModel;
import com.tt.tomato.vm.RoomViewModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

public class LiveFragment extends BaseFragment {

    @BindView(R.id.live_video) LiveVideoView mLiveVideo;
    @BindView(R.id.live_rd_gift) RewardLayout mGiftRd;
    @BindView(R.id.live_rv_pub) PubView mPubPv;
    @BindView(R.id.live_iv_more) RedDotImageView mMoreIv;
    @BindView(R.id.tv_remote_video_state) AppCompatTextView mRemoteVideoStateTv;

    private Unbinder unbinder;
    private FragmentActivity activity;

    private Anchor anchor;
    private RoomEntry roomEntry;
    private ArrayList<Banner> banners;
    private boolean followTipShown;
    private boolean audioMode;
    private boolean roomMode;
    private boolean followed;
    private int audienceSortOrder;

    private List<View> shownViews = new ArrayList<>();
    private List<View> hiddenViews = new ArrayList<>();
    private List<View> bannerViews = new ArrayList<>();

    private LiveViewModel liveViewModel;
    private AnimalParkViewModel animalParkViewModel;
    private RelationViewModel relationViewModel;
    private RoomViewModel roomViewModel;

    private LoadAnimatorManager loadAnimatorManager;

    private LiveBigBannerView bigBannerView;
    private LiveSmallBannerView smallBannerView;
    private LiveEntryAnim liveEntryAnim;
    private MultiGiftView multiGiftView;
    private PkBoardView pkBoardView;
    private RedPackCountView redPackCountView;
    private PkStartAnim pkStartAnim;
    private TopFloatScreenView topFloatScreenView;
    private ArrayMap<Integer, NumAnim> numAnims;
    private LiveData<BaseResponse<AnimalParkEntity>> animalParkLiveData;
    private Observer<BaseResponse<AnimalParkEntity>> animalParkObserver;

    private void openVip(View view) {
        startActivity(VipActivity.newIntent(activity));
    }

    private void showLiveWelcomeEditDialog() {
        LiveWelcomeEditDialog.newInstance(getCurrentUid())
            .show(getChildFragmentManager(), "LiveWelcomeEditDialog");
    }

    /**
     * Starts from the room's default config and runs openLudoChess when the dialog is confirmed.
     */
    private void showLudoChessConfigDialog() {
        LudoChessConfigEntity config = LudoChessConfigEntity.getDefault(getRoomId());
        LudoChessConfigDialog dialog = LudoChessConfigDialog.newInstance(config);
        dialog.setConfirmCallback(this::openLudoChess);
        dialog.show(getChildFragmentManager(), "LudoChessConfigDialog");
    }

    private void showPkProcessDialog() {
        PkProcessDialog.newInstance(getLiveId())
            .show(getChildFragmentManager(), "pkProcessDialog");
    }

    /**
     * The topic depends on roomMode. The sender is the logged-in user, so a user must be present,
     * and the target is the current uid.
     */
    private void sendPubMessage(String content, int value, int extra) {
        LiveSendBody liveSendBody = new LiveSendBody(content, value, extra);
        final long uid = UserManager.getInstance().getUser().getUid();
        IMClient.publishEncrypted(roomMode ? new RoomPubSendTopic(uid, getCurrentUid()) :
            new LivePubSendTopic(uid, getCurrentUid()), liveSendBody.toString());
    }

    /**
     * The opponent's profile is loaded after the board is bound, so the board already shows the
     * name and avatar from the PK payload.
     */
    private void updatePkUsers(PkUser selfUser, PkUser opponentUser) {
        pkBoardView.setSelfUid(selfUser.getId());
        final long opponentUid = opponentUser.getId();
        pkBoardView.bindOpponent(opponentUid,
            opponentUser.getUsername(), opponentUser.getAvatar());
        loadUserInfo(opponentUid);
    }

    /**
     * Hides every game icon except the view with id live_iv_game, which keeps whatever visibility
     * it has.
     */
    private void hideGameViews() {
        for (int i = 0; i < hiddenViews.size(); i++) {
            View view = hiddenViews.get(i);
            if (view.getId() != R.id.live_iv_game) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The stub is inflated only once. After inflate() the stub is no longer in the hierarchy, so a
     * second lookup would return null; the inflated view is cached instead. getView() must still
     * exist when this runs.
     */
    private void showPkStartAnim(PkUser selfUser, PkUser opponentUser) {
        if (pkStartAnim == null) {
            ViewStub vs = getView().findViewById(R.id.viewstub_pk_start_anim);
            pkStartAnim = (PkStartAnim) vs.inflate();
        }
        pkStartAnim.play(selfUser, opponentUser);
    }

    /**
     * The payload must be a LiveGift, or the cast throws. Every gift goes to both the combo layout
     * and the video player, but only those flagged showInPub also appear in the chat.
     */
    private void handleLiveGift(PayloadWrapper payloadWrapper) {
        LiveGift giftEntity = (LiveGift) payloadWrapper.getPayload();
        mGiftRd.addGift(new GiftCombo(giftEntity));
        mLiveVideo.playVideo(giftEntity);

        if (giftEntity.showInPub()) {
            mPubPv.addPayload(payloadWrapper);
        }
        showGiftAnimation(giftEntity);
    }

    /**
     * Entries with a highlight level above zero, or with an SVGA or MP4 car, go to the animated
     * entry banner. All other entries go to the public chat list.
     */
    private void handleLiveEntry(PayloadWrapper payload) {
        LiveEntry entry = (LiveEntry) payload.getPayload();
        if (entry.getHighlight() > 0 || !TextUtils.isEmpty(entry.getSvgaCar()) ||
            !TextUtils.isEmpty(entry.getMp4Car())) {
            // Inflated lazily, the same way as the PK start animation. The lifecycle owner and
            // click listener are set only at creation, so they are never added twice.
            if (liveEntryAnim == null) {
                ViewStub vs = getView().findViewById(R.id.viewstub_lea_entry);
                liveEntryAnim = (LiveEntryAnim) vs.inflate();
                liveEntryAnim.setLifecycleOwner(LiveFragment.this);
                liveEntryAnim.setOnUsernameClickListener(createUsernameClickListener());
            }
            liveEntryAnim.addEntry(entry);
        } else {
            mPubPv.addPayload(payload);
        }
    }

    /**
     * Does nothing outside room mode or before roomEntry is loaded. Any dialog with the same tag
     * is dismissed first, so only one game page is open at a time. dismissAllowingStateLoss avoids
     * an exception if state has already been saved.
     */
    private void showRoomGameWeb(boolean landscape) {
        if (roomMode && roomEntry != null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag(RoomGameWebDialog.class.getSimpleName());
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
                RoomGameWebDialog.newInstance(landscape,
                    PageRouter.buildWebUrl(roomEntry.getGameUrl(), "", "")
                ).show(fragmentManager, RoomGameWebDialog.class.getSimpleName());
            }
        }
    }

    private void showBeautySettingDialog() {
        BeautySettingDialog.newInstance()
            .show(getChildFragmentManager(), "beautySettingDialog");
    }

    /**
     * seatIdx stays -1 unless this is room mode inside LivePlayActivity, where the activity
     * supplies the seat index.
     */
    private void showMsgDialog() {
        int seatIdx = -1;
        if (roomMode && activity instanceof LivePlayActivity) {
            LivePlayActivity livePlayActivity = (LivePlayActivity) activity;
            seatIdx = livePlayActivity.getSeatIndex();
        } else if (roomMode && activity instanceof LivePlayActivity) {
            seatIdx = 0;
        }

        MsgDialog.newInstance(getLiveId(), seatIdx)
            .show(getChildFragmentManager(), "msgDialog");
    }

    /**
     * Adds the tip only while followTipShown is false. This method does not set the flag itself.
     * anchor and its user base must be non-null here.
     */
    private void showFollowTip() {
        if (!followTipShown) {
            PayloadWrapper payload = new PayloadWrapper();
            payload.setPayloadType(PayloadType.LIVE_FOLLOW_TIPS);
            LiveFollow liveFollow = new LiveFollow();
            liveFollow.setFollowed(false);
            //noinspection ConstantConditions
            liveFollow.setUid(anchor.getUserBase().getUid());
            liveFollow.setAvatar(anchor.getUserBase().getAvatar());
            payload.setPayload(liveFollow);
            mPubPv.addPayload(payload);
        }
    }

    private void showGamePanelDialog() {
        GamePanelDialog.newInstance(banners)
            .show(getChildFragmentManager(), "gamePanelDialog");
    }

    /**
     * The source passed to the router is "room" in room mode and "live" otherwise.
     */
    private void onBannerClick(RichBanner banner, int position) {
        PageRouter.navigateFragment(this, banner.getDeeplink(), roomMode ? "room" : "live");
    }

    /**
     * Assumes loadAnimatorManager has already been created; use startLoadAnimationIfAny when it
     * may still be null.
     */
    private void startLoadAnimation() {
        loadAnimatorManager.start();
    }

    private void startLoadAnimationIfAny() {
        if (loadAnimatorManager != null) {
            loadAnimatorManager.start();
        }
    }

    private void refreshRoomInfo() {
        liveViewModel.loadWishlist(getCurrentUid());
    }

    /**
     * Both the LiveData and the observer are kept in fields, because removeObserver needs the same
     * observer instance that was registered.
     */
    private void observeAnimalPark() {
        attachAnimalPark();
        animalParkLiveData = animalParkViewModel.enterZoo();
        animalParkObserver = this::onAnimalParkResponse;
        animalParkLiveData.observe(this, animalParkObserver);
    }

    /**
     * In room mode, a viewer activity compares its own uid with the anchor's. The push activity
     * always belongs to the anchor. Outside room mode this is always false.
     */
    private boolean isSelfLive() {
        if (roomMode && activity instanceof LivePlayActivity) {
            long myUid = UserManager.getInstance().getUser().getUid();
            long anchorUid = anchor.getUserBase().getUid();
            return myUid == anchorUid;
        } else if (roomMode && activity instanceof LivePushActivity) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lets code outside this class start the private entry animation.
     */
    static void accessAnimateEntryView(LiveFragment liveFragment, int giftCount, View view, AppCompatTextView numTv) {
        liveFragment.animateEntryView(giftCount, view, numTv);
    }

    private void observeRelationState() {
        showLoading();
        relationViewModel.followUser(true, getCurrentUid())
            .observe(this, this::onFollowResponse);
    }

    /**
     * True only when the payload's anchor uid equals the uid of the live being shown.
     */
    private boolean isSelfAnchorPayload(PayloadWrapper payload) {
        return payload.getAnchorUid() == getCurrentUid();
    }

    /**
     * publicEnable is read before the request, so the handler gets the value that was actually
     * sent, even if the view changes while the request is pending.
     */
    private void observePubOpenState() {
        final boolean publicEnable = mPubPv.getPubOpenState();
        roomViewModel.setPublicScreen(getRoomId(), publicEnable)
            .observe(this, response1 -> handlePubState(publicEnable, response1));
    }

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
     */
    private void showRemoteVideoState(RtcRemoteVideoState state) {
        mRemoteVideoStateTv.setText(String.format(Locale.ENGLISH,
            "remote video state:%d, reason:%d", state.getState(), state.getReason()));
    }

    /**
     * Lays out shownViews as one row along the start edge, 8dp apart. With three views left to
     * right: view 0 is aligned to the parent's left with an 8dp left margin, view 1 sits right of
     * view 0 with 8dp, and view 2 sits right of view 1 with 8dp. In RTL the row mirrors, using
     * right alignment, LEFT_OF and right margins.
     */
    private void layoutRowViews() {
        final boolean isRtl = isRtlLayout();
        final int margin = DensityUtil.dpToPx(8);

        View lastView = null;
        for (int i = 0; i < shownViews.size(); i++) {
            shownViews.get(i).setVisibility(View.VISIBLE);
            // Each shown view must sit in a RelativeLayout, or this cast throws.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                shownViews.get(i).getLayoutParams();
            // Layout params keep the rules from an earlier pass. Every margin and position rule is
            // cleared first, so a view that was first last time does not keep ALIGN_PARENT_* next
            // to a new LEFT_OF or RIGHT_OF.
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            lp.addRule(RelativeLayout.START_OF, 0);
            lp.addRule(RelativeLayout.LEFT_OF, 0);
            lp.addRule(RelativeLayout.RIGHT_OF, 0);

            if (i == 0) {
                if (isRtl) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp.rightMargin = margin;
                } else {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    lp.leftMargin = margin;
                }
            } else {
                if (isRtl) {
                    // The previous view's id is the anchor, so every shown view needs an id of its
                    // own.
                    lp.addRule(RelativeLayout.LEFT_OF, lastView.getId());
                    lp.rightMargin = margin;
                } else {
                    lp.addRule(RelativeLayout.RIGHT_OF, lastView.getId());
                    lp.leftMargin = margin;
                }
            }
            // This is set only after the rules are added, so view i anchors to view i - 1 and
            // never to itself.
            lastView = shownViews.get(i);
            shownViews.get(i).setLayoutParams(lp);
        }
    }

    /**
     * Appends and never clears, so calling this twice leaves each view in the lists twice.
     */
    private void addViews(View[] topIcons, View[] bannerIcons, View[] gameIcons) {
        shownViews.addAll(Arrays.asList(topIcons));
        bannerViews.addAll(Arrays.asList(bannerIcons));
        hiddenViews.addAll(Arrays.asList(gameIcons));
    }

    /**
     * LiveData delivers its current value to a newly active observer straight away. Calling
     * reset() before observe() therefore decides the first state that handleRtcState receives.
     */
    private void observeLiveStates() {
        UnreadCountLiveData.getInstance().observe(this, this::setMoreDotCount);
        IMStateLiveData.getInstance().observe(this, this::onImStateChanged);

        RtcStateLiveData.getInstance().reset();
        RtcStateLiveData.getInstance().observe(this, this::handleRtcState);

        // The remote video state text is shown only in test builds, and only in video mode, since
        // audio mode has no remote video.
        if (BuildTypeUtil.isTestBuild()) {
            if (!audioMode) {
                RtcRemoteVideoStateLiveData.getInstance().reset();
                RtcRemoteVideoStateLiveData.getInstance().observe(
                    this, this::showRemoteVideoState);
            }
        }
    }

    private void openUserInfo(long uid) {
        activity.startActivity(PersonalInfoActivity.createIntent(activity, uid));
    }

    /**
     * Returns a Unit type for a Kotlin-style callback. It falls back to the network error text
     * when the response is null or has no localized message.
     */
    private Unit onChangeAudioRoomResult(BaseResponse resp) {
        if (resp != null && resp.isOk()) {
            ToastUtil.showResToast(activity, R.string.change_to_audio_room_ludo_success);
        } else {
            String msg = (resp == null || TextUtils.isEmpty(resp.getMessageI18n())) ?
                getString(R.string.network_error) :
                resp.getMessageI18n();
            ToastUtil.showShortToast(activity, msg);
        }
        return null;
    }

    private void onPubNoticeClick(RoomPubNotice payload, View pubContent) {
        showNoticeDialog(payload.getText(), payload.getOnoff());
    }

    /**
     * The count text is hidden while the view slides in. It is shown and bound to giftCount only
     * when the animation ends.
     */
    private void animateEntryView(final int giftCount,
                                  View view,
                                  final AppCompatTextView numTv) {
        Animation anim = AnimUtils.createGiftInAnimation(activity);
        anim.setStartTime(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                numTv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                numTv.setVisibility(View.VISIBLE);
                LiveFragment.bindGiftCount(LiveFragment.this, giftCount, numTv);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    /**
     * Each change shows loading and then forwards its response tagged with PRICE, PASSPHASE or
     * PRICE_IN_PERIOD, so a single event handler can tell the three results apart.
     */
    private void showSecretLiveChangeDialog() {
        SecretLiveChangeDialog dialog = new SecretLiveChangeDialog();
        dialog.setOnChangeLiveListener(new SecretLiveChangeDialog.OnChangeLiveListener() {
            @Override
            public void onPasswordChanged(String wish) {
                showLoading();
                LiveFragment.accessLiveViewModel(LiveFragment.this)
                    .changeSecretLive(LiveFragment.accessLiveId(LiveFragment.this), wish)
                    .observe(LiveFragment.this, this::onPassphaseResult);
            }

            @Override
            public void onTicketInPeriodChanged(int newPrice) {
                showLoading();
                LiveFragment.accessLiveViewModel(LiveFragment.this)
                    .setSecretLivePriceInPeriod(LiveFragment.accessLiveId(LiveFragment.this), newPrice)
                    .observe(LiveFragment.this, this::onPriceInPeriodResult);
            }

            @Override
            public void onTicketChanged(int newPrice) {
                showLoading();
                LiveFragment.accessLiveViewModel(LiveFragment.this)
                    .setSecretLivePrice(LiveFragment.accessLiveId(LiveFragment.this), newPrice)
                    .observe(LiveFragment.this, this::onPriceResult);
            }

            private void onPriceResult(BaseResponse response) {
                forwardTransformEvent(LiveFragment.this,
                    LiveTransformEvent.Type.PRICE, response);
            }

            private void onPassphaseResult(BaseResponse response) {
                forwardTransformEvent(LiveFragment.this,
                    LiveTransformEvent.Type.PASSPHASE, response);
            }

            private void onPriceInPeriodResult(BaseResponse response) {
                forwardTransformEvent(LiveFragment.this,
                    LiveTransformEvent.Type.PRICE_IN_PERIOD, response);
            }
        });
        dialog.show(getChildFragmentManager(), "SecretLiveChangeDialog");
    }

    private void setMoreDotCount(int totalUnreadCount) {
        audienceSortOrder = totalUnreadCount;
        mMoreIv.updateBadge(totalUnreadCount, false);
    }

    private void updateLiveUser(long uid) {
        showProfileDialog(getLiveId(), uid);
    }

}
