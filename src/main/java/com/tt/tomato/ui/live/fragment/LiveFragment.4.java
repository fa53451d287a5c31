package com.tt.tomato.ui.live.fragment;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.Unbinder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tt.tomato.R;
import com.tt.tomato.analytics.Analytics;
import com.tt.tomato.analytics.event.AnalyticsEvent;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.im.payload.live.LiveNotification;
import com.tt.tomato.data.im.payload.live.LiveWarnExtra;
import com.tt.tomato.data.im.payload.pk.PkBoard;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.data.model.CommonConfigEntity;
import com.tt.tomato.data.model.GiftTicket;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LiveDetail;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveFull;
import com.tt.tomato.data.model.RoomEntry;
import com.tt.tomato.data.model.ShareInfo;
import com.tt.tomato.data.model.TomatoRewardInfoEntity;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.gift.GiftDialog;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.SimpleAudienceAdapter;
import com.tt.tomato.ui.live.dialog.LiveStatsDialog;
import com.tt.tomato.ui.live.dialog.NewFeaturePromptWindow;
import com.tt.tomato.ui.live.dialog.ShareDialog;
import com.tt.tomato.ui.live.dialog.TomatoRewardDialog;
import com.tt.tomato.ui.live.widget.LiveTomatoTimeView;
import com.tt.tomato.ui.widget.GuestView;
import com.tt.tomato.ui.widget.LiveEntryAnim;
import com.tt.tomato.ui.widget.LiveWarnExtraDialog;
import com.tt.tomato.ui.widget.PkBoardView;
import com.tt.tomato.ui.widget.PkStartAnim;
import com.tt.tomato.ui.widget.PubTextView;
import com.tt.tomato.ui.widget.PubView;
import com.tt.tomato.ui.widget.banner.LiveBigBannerView;
import com.tt.tomato.ui.widget.banner.LiveSmallBannerView;
import com.tt.tomato.ui.widget.floatscreen.TopFloatScreenView;
import com.tt.tomato.ui.widget.multigift.MultiGiftView;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;
import com.tt.tomato.util.ClipboardUtil;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.util.ShareHelper;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.cache.CommonSharedPreUtils;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.LudoChessViewModel;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

// Fragment shown over a live room: handles warnings, gifts, tomato rewards, sharing,
// ludo, top notifications and the audience list.
public class LiveFragment extends BaseFragment {

    /**
     * 标识是否正在显示礼物弹窗，如果是，则忽略后面的
     */
    private boolean giftDialogShowing = false;
    private boolean reloadPending = true;
    /**
     * 新增im状态
     */
    private boolean isImConnected = true;
    private FragmentActivity activity;
    private RoomEntry roomEntry;
    private Anchor anchor;
    private LiveHandler handler;
    private List<RedPackNotice> redPackNotices;
    private int lastEffectCount = -1;

    private int audienceSortOrder;
    private boolean audioMode;
    private boolean roomMode;

    private long audienceCount;
    private GuestView guestView;
    private LiveSmallBannerView smallBannerView;
    private LiveBigBannerView bigBannerView;

    private boolean isSixRoom;
    private Unbinder unbinder;

    @BindView
    AppCompatTextView mReconnectTv;

    @BindView
    DINAlternateBoldTextView mIncomeTv;

    @BindView
    DINAlternateBoldTextView mAudienceTv;

    @BindView
    AppCompatImageView mTomatoRankIv;

    @BindView
    LiveTomatoTimeView mTomatoTimeView;

    @BindView
    PubView mPubPv;

    private PkBoardView pkBoardView;

    private SimpleAudienceAdapter audienceAdapter;
    private LiveViewModel liveViewModel;

    private int diamondSoundId = -1;
    private boolean effectPlaying = false;

    private SharedPreferences sharedPreferences;
    private LudoChessViewModel ludoChessViewModel;
    @BindView
    AppCompatImageView mLudoIv;

    /**
     * 顶部消息提示
     */
    private TopFloatScreenView topFloatScreenView;
    private boolean animalParkDismissed;
    private boolean beautyFilterEnabled;
    private PkStartAnim pkStartAnim;
    private List<View> hiddenViews = new ArrayList<>();
    private List<View> shownViews = new ArrayList<>();
    private MultiGiftView multiGiftView;
    private LiveEntryData liveEntryData;
    private LiveEntryAnim liveEntryAnim;

    private boolean gameUrlPresent;
    private ArrayList<Banner> banners;
    private NewFeaturePromptWindow newFeaturePromptWindow;


    private PubTextView.OnUsernameClickListener createUsernameClickListener() {
        return timeMillis -> this.updateTimer(timeMillis);
    }

    private LiveBigBannerView getBigBannerView() {
        if (bigBannerView == null) {
            // ViewStub.inflate works only once, so the view is cached and later calls reuse it.
            // getView() must be non-null, so this only works after the view is created.
            ViewStub viewStub = getView().findViewById(R.id.viewstub_live_big_banner);
            bigBannerView = ((LiveBigBannerView) viewStub.inflate());
            bigBannerView.setmLiveType(roomMode ? "room" : "live");
            bigBannerView.bindLifecycle(this);
            bigBannerView.setOnBannerListener((rich, index) -> {
                onBannerClick2(rich, index);
            });
        }
        return bigBannerView;
    }

    private void handleWarnAction(LiveWarnExtraDialog dialog, LiveWarnExtra warnExtra, View view) {
        // Dismissed first for every action, so a warning with any other fn value only closes the
        // dialog.
        dialog.dismissAllowingStateLoss();
        LiveWarnExtra.FN fn = warnExtra.getFn();
        if (fn == LiveWarnExtra.FN.TRANS_PRICE) {
            showLoading();
            // Assumes the host is LivePushActivity and at least one ticket exists; an empty list
            // throws here. The dialog is already dismissed before this, so a failure leaves no
            // dialog open.
            GiftTicket ticket = (GiftTicket) ((LivePushActivity) getActivity()).getLiveInfo().getTickets().get(0);
            liveViewModel.setSecretLivePrice(getLiveId3(), ticket.getPrice()).observe(this, this::onPriceResponse);
        } else if (fn == LiveWarnExtra.FN.TRANS_PIP) {
            showLoading();
            // The period price uses the first entry of the period ticket list, not the plain
            // ticket list.
            GiftTicket ticket = (GiftTicket) ((LivePushActivity) getActivity()).getLiveInfo().getTicketInPeriods().get(0);
            liveViewModel.setSecretLivePriceInPeriod(getLiveId3(), ticket.getPrice()).observe(this, this::onPriceInPeriod);
        }
    }

    /**
     * 根据番茄奖励信息更新番茄图标和倒计时控件
     */
    private void handleTomatoRewardInfo(boolean showTimer, BaseResponse response) {
        // A failed response hides and stops the timer but leaves the current icon unchanged.
        if (response.isOk()) {
            TomatoRewardInfoEntity rewardInfo = (TomatoRewardInfoEntity) response.getData();
            if (rewardInfo != null) {
                TomatoRewardInfoEntity.AppGift appGift = rewardInfo.getAppGift();
                if (appGift != null) {
                    String iconUrl = appGift.getIconUrl();
                    // The icon is replaced only for a non-empty URL, so a missing URL keeps the
                    // default tomato icon.
                    if (!TextUtils.isEmpty(iconUrl)) {
                        new ImageLoader.Builder(getContext()).placeholder(R.drawable.icon_tomato).build()
                                .load(iconUrl, mTomatoRankIv);
                    }
                }
            }
            if (showTimer) {
                // rewardInfo can be null here when the response carries no data; the view receives
                // it as is.
                mTomatoTimeView.setInfo(rewardInfo);
                mTomatoTimeView.setVisibility(View.VISIBLE);
                mTomatoTimeView.startTimer();
            } else {
                mTomatoTimeView.setVisibility(View.GONE);
                mTomatoTimeView.stopTimer();
            }
        } else {
            mTomatoTimeView.setVisibility(View.GONE);
            mTomatoTimeView.stopTimer();
        }
    }

    private void emptyHook() {
    }

    private void initAudienceAdapter() {
        audienceAdapter = new SimpleAudienceAdapter();
        audienceAdapter.setOnItemClickListener(this::onAudienceItemClick);
    }

    private void handlePkBoard(PayloadWrapper wrapper) {
        PkBoard pkBoard = (PkBoard) wrapper.getPayload();
        showPkStartAnim(pkBoard.getSelf(), pkBoard.getOpponent());
        pkBoardView.startPk(pkBoard);
    }

    private void handleLiveNotification(PayloadWrapper wrapper) {
        // Notifications are dropped entirely after the animal park has been dismissed.
        if (animalParkDismissed ) return;
        LiveNotification payload = (LiveNotification) wrapper.getPayload();
        getTopFloatScreenView().addNotification(payload);
    }

    private void onTomatoTimeClick() {
        // Once the countdown has finished a tap claims the reward directly; before that it opens
        // the dialog with the remaining time.
        if (mTomatoTimeView.isFinished()) {
            observeGiftReward(null);
        } else {
            showTomatoReward();
        }
    }

    /**
     * 初始化或者刷新观众信息
     */
    private void refreshAudienceInfo() {
        // liveEntryData must be set before this is called. A null audience list keeps the
        // adapter's current data rather than clearing it.
        LiveFull liveFull = liveEntryData.getLiveFull();
        if (liveFull != null) {
            Live live = liveFull.getLive();
            if (live != null) {
                audienceCount = live.getAudienceCount();
                mAudienceTv.setText(NumberFormater.formatCompactDecimal(audienceCount));
                mIncomeTv.setText(NumberFormater.formatCompactDecimal(live.getDiamondSum()));
                LiveDetail liveDetail = liveFull.getLiveDetail();
                if (liveDetail != null && audienceAdapter != null) {
                    if (liveDetail.getAudiences() != null) {
                        audienceAdapter.setNewData(liveDetail.getAudiences());
                    }
                }
            }
        }
    }

    private void reportWatchTime(long durationMs) {
        long liveId = getLiveId3();
        showProfileDialog(liveId, durationMs);
    }

    private void handlePubState(boolean isOpening, BaseResponse response) {
        if (response.isOk()) {
            // The state flips only on success, so a failed request keeps the previous open state.
            mPubPv.setPubOpenState(!isOpening);
            resetState();

        }
    }

    private void handleBannerClick() {
        // Exactly one banner opens its deeplink directly; none or several open the game panel
        // instead.
        if (banners != null && banners.size() == 1) {
            PageRouter.navigateFragmentDefault(this, banners.get(0).getDeeplink());
        } else {
            showGamePanelDialog();
        }
    }

    /**
     * Exposes the private field to other code in this package.
     */
    static NewFeaturePromptWindow getNewFeaturePromptWindow(LiveFragment fragment) {
        return fragment.newFeaturePromptWindow;
    }

    private void shareTo(ShareInfo shareInfo, String key) {
        switch (key) {
            case "WHATSAPP":
                ShareHelper.shareToWhatsApp(activity, shareInfo);
                break;
            case "LINE":
                ShareHelper.shareToLine(activity, shareInfo);
                break;
            case "FACEBOOK":
                ShareHelper.shareToFacebook(activity, shareInfo);
                break;
            case "TWITTER":
                ShareHelper.shareToTwitter(activity, shareInfo);
                break;
            case "INSTAGRAM":
                ShareHelper.shareToInstagram(activity, shareInfo);
                break;
            case "COPY_LINK":
                // Copies a fixed link, whatever shareInfo holds. Unknown keys fall through and do
                // nothing.
                ClipboardUtil.copyToClipboard(activity, "link", "https://www.streaming.example");
                ToastUtil.showShortToast(
                        activity,
                        R.string.copy_to_clipboard
                );
                break;
        }
    }

    private void initLiveHandler() {
        this.handler = new LiveHandler(this);
    }

    private void handleLudoConfig(BaseResponse response) {
        if (response != null && response.isOk() && response.getData() != null) {
            CommonConfigEntity configEntity = (CommonConfigEntity) response.getData();
            if (configEntity.isEnableLudo()) {
                // The ludo icon stays hidden when a game URL is present, even if ludo is enabled.
                if (!hasGameUrl()) {
                    mLudoIv.setVisibility(View.VISIBLE);
                }
                // Preferences are loaded once and only when ludo is enabled.
                if (sharedPreferences == null) {
                    sharedPreferences = CommonSharedPreUtils.getCommonPreferences();
                }
            }
        }
    }

    //接入ludo
    private void openLudoChess(LudoChessConfigEntity ludoChessConfigEntity) {
        if (ludoChessViewModel == null) {
            // Created on the first use and scoped to this fragment, so later calls reuse the same
            // model.
            ludoChessViewModel = ViewModelProviders.of(this).get(LudoChessViewModel.class);
        }
        ludoChessViewModel.enableGame(ludoChessConfigEntity, response -> LiveFragment.this.onChangeAudioRoomResult(response));
        Analytics.getInstance().logEvent2(new AnalyticsEvent("Ludo_function_entrance_click", new Bundle()));
    }
    private TopFloatScreenView getTopFloatScreenView() {
        if (topFloatScreenView == null) {
            // Inflated lazily on the first notification and reused after that, for the same reason
            // as the banner view.
            ViewStub viewStub = getView().findViewById(R.id.viewstub_lvn_notify);
            topFloatScreenView = (TopFloatScreenView) viewStub.inflate();
            topFloatScreenView.setOnViewClickListener(pageLink -> openPageIfAllowed(pageLink));
        }
        return topFloatScreenView;
    }


    /**
     * Returns Unit.INSTANCE because it serves as a Kotlin function type that must return Unit.
     */
    private Unit onWindowCallback(Boolean x, Integer y){
        animatePubPanel(x, y);
        return Unit.INSTANCE; }

    private void handlePkResponse(BaseResponse response) {
        if (response.isOk()) {
            // Loading is dismissed only on success; on failure it is left to
            // showMessageThenDismiss.
            dismissLoading();
            pkBoardView.hideAgainButton();
        } else {
            showMessageThenDismiss(response.getCode(), false);
        }
    }


    private void showVipTips() {
        User user=UserManager.getInstance().getUser();
        // Only users without a VIP level, including logged-out users, get the tip.
        if (user!=null && !TextUtils.isEmpty(user.getVipLevel())){
            return;
        }
        PayloadWrapper wrapper = new PayloadWrapper();
        wrapper.setPayloadType(PayloadType.LIVE_OPEN_VIP_TIPS);
        mPubPv.addPayload(wrapper);
    }

    private void showLiveStats() {
        LiveStatsDialog liveStatsDialog = LiveStatsDialog.newInstance(getLiveId3());
        liveStatsDialog.show(getChildFragmentManager(), "liveStatsDialog");
    }

    private void updateNetworkState(int event, int quality) {

        // Both flags false means both the stream and IM are down, shown with the warning icon. The
        // next two branches each cover one failure, and INVISIBLE keeps the label's layout space
        // when all is well.
        if (!reloadPending && !isImConnected) {
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(formatRtcState(event, quality));
            setReconnectIcon(R.drawable.tint_face_warn);
        } else if (!isImConnected) {
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(formatRtcState(event, quality));
            setReconnectIcon(R.drawable.tint_face_no_network);
        } else if (!reloadPending) {
            mReconnectTv.setVisibility(View.VISIBLE);
            mReconnectTv.setText(formatRtcState(event,quality));
            setReconnectIcon(R.drawable.tint_face_no_video);
        } else {
            mReconnectTv.setVisibility(View.INVISIBLE);
        }
    }

    private void showLiveWarn(PayloadWrapper wrapper) {
        LiveWarnExtra warnExtra = (LiveWarnExtra) wrapper.getPayload();
        // A forced warning can be neither cancelled nor closed by its cancel button, so only the
        // OK action leaves it.
        final LiveWarnExtraDialog warnExtraDialog = LiveWarnExtraDialog.newInstance(!warnExtra.force());
        warnExtraDialog.setMessage(warnExtra.getText());
        warnExtraDialog.setCountdown(warnExtra.getCountdown());
        warnExtraDialog.setCancelVisible(!warnExtra.force());
        warnExtraDialog.setCancelListener(view -> warnExtraDialog.dismissAllowingStateLoss());
        warnExtraDialog.setOkListener(view -> handleWarnAction(warnExtraDialog, warnExtra, view));
        warnExtraDialog.show(getChildFragmentManager(), "liveWarmDialog");
    }


    private void showShareDialog() {
        ShareInfo shareInfo = new ShareInfo();
        // The user id can be null when a logged-out user shares their own live.
        shareInfo.setContent(ShareHelper.buildShareContent(getHostName(), getCurrentUserId()));
        shareInfo.setImage(getCoverUrl());
        shareInfo.setUid(getCurrentUserId());
        shareInfo.setUserName(getHostName());
        ShareDialog shareDialog = new ShareDialog(key -> shareTo(shareInfo, key));
        shareDialog.show(getChildFragmentManager(), "shareDialog");

    }

    /**
     * 显示礼物弹窗
     *
     * @param toUserId 收礼人ID
     * @param avatar   收礼人头像
     * @param nickname 收礼人用户昵称
     */
    private void showGiftDialog(long toUserId, String avatar, String nickname, String sourceTag, int source) {
        // The flag is cleared before this method returns, so it only blocks calls that arrive
        // while the dialog is being set up.
        if (giftDialogShowing) return;
        giftDialogShowing = true;
        final GiftDialog giftDialog = GiftDialog.newInstance(roomMode ? "room" : "live", true, isSixRoom);
        giftDialog.setOnDismissListener(dialog -> onGiftDialogDismiss(giftDialog, dialog));
        if (activity instanceof LivePlayActivity) {
            // The gift list is passed only when watching; other hosts leave loading it to the
            // dialog.
            giftDialog.setGiftList(((LivePlayActivity) activity).getGiftList());
        }
        giftDialog.setLiveId(getLiveId3());
        giftDialog.setUserInfo(toUserId, avatar, nickname);
        giftDialog.setCurrentUserId(getReceiverUserId());
        giftDialog.setSourceTag(sourceTag);
        giftDialog.setSource(source);
        giftDialog.setShowSendBar(true);
        if (roomMode) {
            giftDialog.setGiftSeats(getGiftSeats(), true);
        }
        if (!giftDialog.isAdded()) {
            giftDialog.show(getChildFragmentManager(), "GiftDialog");
            // The gift area is lifted 80dp in room mode and 40dp in live mode while the dialog is
            // open.
            if (roomMode) {
                setGiftTranslationY(-DensityUtil.dpToPx(80));
            } else {
                setGiftTranslationY(-DensityUtil.dpToPx(40));
            }
        }
        giftDialogShowing = false;
    }

    private Long getCurrentUserId() {
        // On one's own live this is the logged-in user's short id, or null when no user is logged
        // in; otherwise anchor must already be set.
        if (isOwnLive()) {
            User user = UserManager.getInstance().getUser();
            return user != null ? user.getShortId() : null;
        } else {
            return anchor.getUserBase().getShortId();
        }
    }

    private void showTomatoReward() {
        TomatoRewardDialog tomatoRewardDialog = TomatoRewardDialog.newInstance(
                mTomatoTimeView.getTimeLeft(), mTomatoTimeView.getInfo());
        tomatoRewardDialog.setCallback(new TomatoRewardDialog.TomatoRewardCallback() {
            @Override
            public void onCountdownFinished() {
                bindRewardDialog(LiveFragment.this, tomatoRewardDialog);
            }

            @Override
            public void onSend() {
                tomatoRewardDialog.dismissAllowingStateLoss();
                UserBase userBase = getAnchor(LiveFragment.this).getUserBase();
                // Opens sending to the anchor with the source tag "package" after closing the
                // reward dialog.
                sendRoomShareInfo(LiveFragment.this, userBase.getUid(), userBase.getAvatar(),userBase.getName(), "package", 0);
            }
        });
        tomatoRewardDialog.show(getChildFragmentManager(), "tomatoRewardDialog");
    }

    private void playEffect(long toUserId, int effectCount, SVGAImageView svgaImageView, final int position, boolean shouldPlaySvga, int soundId) {


        // When no user is logged in, nothing is stopped or played.
        User user = UserManager.getInstance().getUser();
        if (user != null) {//已登录过
            long selfUid = user.getUid();
            // 收礼人不是自己且不强制显示特效时，停止当前特效和音效
            if (!shouldPlaySvga && toUserId != selfUid) {
                svgaImageView.stopAnimation();
                stopSound(soundId);
            }

            // Plays only for a positive count, and then only if the last recorded count was at
            // most 100 or this count is above 100. With lastEffectCount at its initial -1 any
            // positive count plays; with it at 150, a count of 50 is skipped while 120 plays.
            if (effectCount > 0 && (lastEffectCount <= 100 || effectCount > 100)) {
                svgaImageView.stopAnimation();
                stopSound(soundId);
                // Counts below 500 use the smaller asset and 500 or more use the larger one, so
                // 499 gets 100effects and 500 gets 500effects.
                String imagePath = effectCount < 500 ? "svga/100effects.svga" : "svga/500effects.svga";
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        setSelectedIndex(LiveFragment.this, -1);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
                ImageLoader.loadSvgaFromAssets(imagePath, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoEntity) {
                        SVGADynamicEntity svgaDynamicEntity = new SVGADynamicEntity();
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(getHostActivity(LiveFragment.this).getResources().getColor(R.color.white));
                        textPaint.setTextSize(28);
                        Typeface typeFace = Typeface.createFromAsset(getHostActivity(LiveFragment.this).getAssets(), "fonts/" + "nsbi.ttf");
                        textPaint.setTypeface(typeFace);
                        // The count is drawn into the animation's "NUM" text slot, so the asset
                        // must define a slot with that key or no number is shown.
                        svgaDynamicEntity.setDynamicText(String.valueOf(effectCount), textPaint, "NUM");
                        SVGADrawable drawable = new SVGADrawable(videoEntity, svgaDynamicEntity);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();
                        // The selection is set to the count when playback starts and reset to -1
                        // in onFinished, so it stays -1 whenever no effect is running.
                        setSelectedIndex(LiveFragment.this, effectCount);
                    }

                    @Override
                    public void onError() {
                    }
                });
                // The animation plays for any receiver, but the sound only when the current user
                // is the receiver.
                if (toUserId == selfUid) {
                    playSound(soundId);
                }
            }


        }


    }

    /**
     * Exposes the private preferences field, which stays null until ludo is enabled in the config.
     */
    static SharedPreferences getPreferences(LiveFragment fragment) {
        return fragment.sharedPreferences;
    }
}
