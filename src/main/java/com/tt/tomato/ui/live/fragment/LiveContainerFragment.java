/*
 * Runs the base layer of a live room screen. It holds a two-page pager (a clear page at index 0
 * and the live page at index 1), a quick-send gift bar, a music controller, an overlay container
 * for special fragments, and a game view. initArguments registers on EventBus, builds the child
 * fragments and adapter, and observes the LiveViewModel shared with the host activity.
 * setupViewPager, called from initViews, uses those fragments, so initArguments must run first. A
 * ShowQuicklySendEvent opens the send bar, whose sends go through GiftViewModel to the response
 * handlers. Live-on and entry data carry a game URL that sizes the game view and shifts the close
 * icon.
 */
package com.tt.tomato.ui.live.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.im.api.events.connection.ConnStateEvent;
import com.tt.tomato.R;
import com.tt.tomato.analytics.FirebaseCrash;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.data.im.payload.action.RedPackNotice;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Gift;
import com.tt.tomato.data.model.GiftSend;
import com.tt.tomato.data.model.LiveEntryData;
import com.tt.tomato.data.model.LiveOnData;
import com.tt.tomato.data.model.Music;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.ClickGiftEvent;
import com.tt.tomato.event.ShowQuicklySendEvent;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.LiveTabAdapter;
import com.tt.tomato.ui.live.dialog.DiamondInsufficientDialog;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.ui.widget.GuestLinkView;
import com.tt.tomato.ui.widget.LiveGameView;
import com.tt.tomato.ui.widget.MusicControllView;
import com.tt.tomato.ui.widget.QuicklySendView;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.util.BarUtils;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.GameUtil;
import com.tt.tomato.util.ScreenUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.WeakHandler;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.LiveViewModel;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间底层容器fragment
 */
public class LiveContainerFragment extends BaseFragment {
    /**
     * Time in milliseconds (15 s) before CountdownHandler hides the combo tip shown by onSelect.
     */
    private static final int TIPS_DISMISS_DELAY = 15 * 1000;

    @BindView(R.id.live_container_vp_container)
    RtlViewPager mContainerVp;
    @BindView(R.id.live_container_iv_close)
    AppCompatImageView mLiveOffIv;
    @BindView(R.id.live_container_music_ctl)
    MusicControllView mMusicCtl;
    @BindView(R.id.live_container_qsv_send)
    QuicklySendView mSendQsv;
    @BindView(R.id.live_container_fl_special)
    FrameLayout mSpecialFl;
    @BindView(R.id.live_container_lgv_game)
    LiveGameView mGameLgv;

    /**
     * Makes handleLiveEntry load the game only once per anchor; updateAnchor clears it so the next
     * entry data loads the game again.
     */
    private boolean gameLoaded;
    private boolean scrollable = true;
    /**
     * Used as the send target only when no anchor is set; it stays -1 until the host calls
     * setLiveId.
     */
    private long liveId = -1;
    /**
     * Read in initArguments when LiveFragment is created, so setMultiGuest only reaches that
     * fragment if it is called before then. It also picks the multi-recipient send calls.
     */
    private boolean multiGuest;
    private boolean sixRoom;
    private long anchorUid = -1; //room owner, seat 0's user, as the push host reports it
    private LiveClearFragment clearFragment;
    private LiveFragment liveFragment;
    private LiveTabAdapter tabAdapter;

    private List<Fragment> fragments;
    /**
     * Filled only while liveFragment is null. It is handed over on every onResume and is never
     * cleared afterwards.
     */
    private List<RedPackNotice> pendingRedPacks; //pending red packet notices

    private Anchor anchor;

    private FragmentActivity hostActivity;
    private LiveViewModel liveViewModel;
    private Gift selectedGift;
    /**
     * Passed only to the multi-guest send calls.
     */
    private boolean sendFlag;

    private GiftViewModel giftViewModel;

    private DiamondInsufficientDialog diamondDialog;
    private Unbinder unbinder;
    /**
     * Groups repeated sends into one combo. It is boxed so it can be null, and null makes onSend
     * draw a new random id before sending.
     */
    private Long loopId;
    /**
     * Posts the delayed message that hides the combo tip.
     */
    private CountdownHandler countdownHandler;

    public static LiveContainerFragment newInstance() {
        return new LiveContainerFragment();
    }

    /**
     * initArguments reads the anchor back under the same "anchor" key. newInstance leaves it null,
     * so sends then fall back to liveId with toUid -1.
     */
    public static LiveContainerFragment newInstanceWithAnchor(Anchor anchor) {
        Bundle args = new Bundle();
        args.putParcelable("anchor", anchor);
        LiveContainerFragment fragment = new LiveContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.live_container_iv_close)
    public void onCloseClick(View view) {
        // The push host ends the broadcast, while a viewer goes through the activity's back
        // handling. Any other host activity does nothing.
        if (hostActivity instanceof LivePushActivity) {
            ((LivePushActivity) hostActivity).closeLive();
        } else if (hostActivity instanceof LivePlayActivity) {
            ((LivePlayActivity) hostActivity).handleBackPressed();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initArguments, so no events reach views after they are
        // torn down.
        EventBus.getDefault().unregister(this);
        if (mGameLgv != null) {
            mGameLgv.release();
        }
        if (mSendQsv != null) {
            // Ends any running combo so it does not outlive the view.
            mSendQsv.dismissCombo();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe
    public void onIMConnState(ConnStateEvent event) {
        // Each connection change is sent to the crash reporter through logEvent, which drops it
        // when no user is logged in. Other states are ignored.
        switch (event.getState()) {
            case CONNECTED:
                logEvent("mqtt_connect_complete", "isReconnect = " + event.getConnected());
                break;
            case DISCONNECTED:
                logEvent("mqtt_connect_lost", "disconnected");
                break;
            case CORRUPTED:
                Throwable error = event.getError();
                logEvent("mqtt_connect_lost", "disconnected corrupted error : " + (error == null ? "" : String.valueOf(error)));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-delivers any red packets stored by setRedPacks before the live fragment existed.
        flushPendingRedPacks();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, which touching mSendQsv requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onShowQuicklySendView(ShowQuicklySendEvent event) {
        selectedGift = event.getGift();
        // Only gifts that opt into quick send show the bar, and a null gift is ignored.
        if (selectedGift == null || !selectedGift.showQuicklySendView()) {
            return;
        }

        // In multi-guest mode an empty recipient array disables sending. onSend repeats this check
        // and shows a toast instead.
        if (multiGuest && event.getGiftIds().length == 0) {
            mSendQsv.setSendEnabled(false);
        } else {
            mSendQsv.setSendEnabled(true);
        }

        // The gift's loop id is taken only when no combo is showing, so an ongoing combo keeps its
        // id across events.
        if (!mSendQsv.isComboShown()) {
            loopId = selectedGift.getLoopId();
        }
        mSendQsv.showGift(selectedGift.getIconUrl(), new QuicklySendView.OnSendClickListener() {

            @Override
            public void onComboOpen() {
                // Clearing the id makes the next onSend draw a fresh random id for the new combo.
                loopId = null;
            }

            @Override
            public void onSend(long count) {
                if (multiGuest && event.getGiftIds().length == 0) {
                    ToastUtil.showShortToast(hostActivity, R.string.multiguest_gift_nobody);
                    return;
                }
                if (loopId == null) {
                    // nextInt(10000) + 1 gives an id from 1 to 10000. Example: nextInt returns 0,
                    // so loopId becomes 1.
                    loopId = (long) (new SecureRandom().nextInt(10000) + 1);
                }
                // The recipient ids come from the event captured when the bar was shown, not from
                // any later event.
                sendGift(event.getGiftIds(), count);
            }

            @Override
            public void onQuit() {
                // Resets the gift state and posts ClickGiftEvent so other listeners can react to
                // the bar closing.
                selectedGift = null;
                loopId = null;
                EventBus.getDefault().post(new ClickGiftEvent());
            }

            @Override
            public void onSelect(int quantity) {
                // Choosing 15 while the combo flag is off shows the tip for 15 seconds and sets
                // the flag. The flag lives in the activity-scoped LiveViewModel, so the tip does
                // not show again while that model lasts.
                if (quantity == 15 && !liveViewModel.isComboEnabled()) {
                    mSendQsv.setTipsVisible(View.VISIBLE);
                    countdownHandler.sendEmptyMessageDelayed(0, TIPS_DISMISS_DELAY);
                    liveViewModel.setCombo(true);
                }
            }
        });
    }

    /**
     * init view
     */
    @Override
    protected void initViews(View view) {
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        //解决事件穿透
        mSpecialFl.setOnTouchListener((v, event) -> true);
        // Needs fragments and tabAdapter from initArguments.
        setupViewPager();
        adjustLiveOffMargin();
    }

    /**
     * setup view pager
     */
    private void setupViewPager() {
        // Applies any value set through setScrollable before the view existed.
        mContainerVp.setScrollable(scrollable);
        // The limit equals the page count (two), so both pages stay alive when swiping.
        mContainerVp.setOffscreenPageLimit(fragments.size());
        mContainerVp.setAdapter(tabAdapter);
        // Opens on the live page, with the clear page to its side.
        mContainerVp.setCurrentItem(1);
        mContainerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The gift icon on the clear page shows only when that page, at index 0, is
                // selected and an anchor is set.
                Fragment fragment = fragments.get(position);
                if (fragment instanceof LiveClearFragment) {
                    ((LiveClearFragment) fragment).setGiftIconVisible(position == 0 && anchor != null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The value is stored as well, so setupViewPager applies it if the pager is not bound yet.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        if (mContainerVp != null) {
            mContainerVp.setScrollable(scrollable);
        }
    }

    public void setSendFlag(boolean sendFlag) {
        this.sendFlag = sendFlag;
    }

    public void refreshLiveFragment() {
        if (liveFragment != null) {
            liveFragment.setGuestLinked();
        }
    }

    /**
     * Goes straight to the live fragment when it exists. Otherwise the list is kept for
     * flushPendingRedPacks.
     */
    public void setRedPacks(List<RedPackNotice> redPacks) {
        if (liveFragment != null) {
            liveFragment.setPendingRedPacks(redPacks);
        } else {
            pendingRedPacks = redPacks;
        }
    }

    /**
     * Delegates to the live fragment's muteMic and does nothing before that fragment exists.
     */
    public void resetLiveFragment() {
        if (liveFragment != null) {
            liveFragment.muteMic();
        }
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setMultiGuest(boolean multiGuest) {
        this.multiGuest = multiGuest;
    }

    public void setSixRoom(boolean sixRoom) {
        this.sixRoom = sixRoom;
    }

    public void setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
    }

    /**
     * Ignored while the live fragment is null.
     */
    public void setGuestLinkState(GuestLinkView.State state) {
        if (liveFragment != null) {
            liveFragment.setGuestState(state);
        }
    }

    @Override
    protected void initData() {

    }

    public void setMusicControlListener(MusicControllView.OnMusicControlListener listener) {
        mMusicCtl.setMusicControlListener(listener);
    }

    /**
     * Hides the overlay that showSpecialFragment made visible, without removing the fragment
     * inside it.
     */
    public void hideSpecialContainer() {
        mSpecialFl.setVisibility(View.GONE);
    }

    public void setCurrentMusic(Music music) {
        mMusicCtl.setCurrentMusic(music);
    }

    public void setPlayingVolume(int volume) {
        if (mMusicCtl != null) {
            mMusicCtl.setPlayingVolume(volume);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_container;
    }

    /**
     * Returns the live fragment's guest-linking state, or false when there is no live fragment.
     */
    public boolean isChatVisible() {
        if (liveFragment != null) {
            return liveFragment.isGuestLinking();
        }
        return false;
    }

    public void dismissLivePanel() {
        if (liveFragment != null) {
            liveFragment.stopLoadAnimation();
        }
    }

    /**
     * Returns the live fragment's mic selection, or false when there is no live fragment.
     */
    public boolean isLivePlaying() {
        if (liveFragment != null) {
            return liveFragment.isMicSelected();
        }
        return false;
    }

    public void hideSendView() {
        // The combo is ended before the bar is hidden, so no combo keeps running out of sight.
        mSendQsv.dismissComboIfEnabled();
        mSendQsv.setVisibility(View.GONE);
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        // Unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        hostActivity = getActivity();

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            anchor = bundle.getParcelable("anchor");
        }

        // The anchor may be null here, and both child fragments are built with it as is.
        clearFragment = LiveClearFragment.newInstance(anchor);
        liveFragment = LiveFragment.newInstance(anchor, multiGuest);
        fragments = new ArrayList<>();
        fragments.add(clearFragment);
        fragments.add(liveFragment);

        tabAdapter = new LiveTabAdapter(getChildFragmentManager(), fragments);

        // The gift model is scoped to this fragment, while the live model is scoped to the
        // activity and shared with the host.
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        liveViewModel = ViewModelProviders.of(hostActivity).get(LiveViewModel.class);
        // Live-on data may apply a game URL any number of times, while entry data is gated by
        // gameLoaded.
        liveViewModel.getLiveOnData().observe(this, this::onLiveOn);
        liveViewModel.getEntryData().observe(this, this::handleLiveEntry);

        countdownHandler = new CountdownHandler(this);
    }

    /**
     * Keeps the fragment through WeakHandler. Every message it handles hides the combo tip,
     * whatever its content.
     */
    public static class CountdownHandler extends WeakHandler<LiveContainerFragment> {

        public CountdownHandler(LiveContainerFragment container) {
            super(container);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull LiveContainerFragment container) {
            container.hideSendTips();
        }
    }

    private void hideSendTips() {
        if (mSendQsv != null) {
            mSendQsv.setTipsVisible(View.GONE);
        }
    }

    public void selectLiveTab() {
        // Moves back to the live page only when another page is showing and the adapter has pages.
        if (mContainerVp != null && mContainerVp.getCurrentItem() != 1) {
            PagerAdapter adapter = mContainerVp.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                mContainerVp.setCurrentItem(1);
            }
        }
    }

    /**
     * replace keeps at most one special fragment in the overlay. commitAllowingStateLoss lets this
     * run even after state has been saved.
     */
    public void showSpecialFragment(Fragment fragment) {
        mSpecialFl.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.live_container_fl_special, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void flushPendingRedPacks() {
        // Skips a null or empty list.
        if (liveFragment != null && pendingRedPacks != null && pendingRedPacks.size() > 0) {
            liveFragment.setPendingRedPacks(pendingRedPacks);
        }
    }

    private void onLiveOn(LiveOnData liveOnData) {
        applyGameUrl(liveOnData.getGameUrl());
    }

    private void handleLiveEntry(LiveEntryData liveEntryData) {
        // Later entry data for the same anchor is ignored.
        if (gameLoaded) {
            return;
        }
        gameLoaded = true;
        applyGameUrl(liveEntryData.getLiveFull().getLive().getGameUrl());
    }

    /**
     * With no URL, the game view collapses to height 0 and is released, and the close icon sits
     * 10dp above the bottom. Otherwise the height is size[1] * screen height / size[0] in integer
     * math. Example: size {1000, 300} on a 2000px screen gives 300 * 2000 / 1000 = 600px, so the
     * icon's bottom margin is 600px + 10dp.
     */
    private void applyGameUrl(String gameUrl) {
        ViewGroup.MarginLayoutParams offParams = (ViewGroup.MarginLayoutParams) mLiveOffIv.getLayoutParams();
        ViewGroup.LayoutParams gameParams = mGameLgv.getLayoutParams();
        if (TextUtils.isEmpty(gameUrl)) {
            gameParams.height = 0;
            offParams.bottomMargin = DensityUtil.dpToPx(10);
            mGameLgv.release();
        } else {
            int[] size = GameUtil.parseClientSize(gameUrl);
            gameParams.height = size[1] * ScreenUtil.getScreenHeight(hostActivity) / size[0];
            offParams.bottomMargin = gameParams.height + DensityUtil.dpToPx(10);
            loadGame(gameUrl);
        }
        // The layout params were changed in place, so both views need a new layout pass.
        mGameLgv.requestLayout();
        mLiveOffIv.requestLayout();
    }

    private void loadGame(String gameUrl) {
        // The URL is passed through PageRouter.buildUserUrl before loading.
        mGameLgv.loadPage(PageRouter.buildUserUrl(gameUrl));
    }

    private void sendGift(long[] giftIds, long quantity) {
        if (selectedGift == null) {
            return;
        }

        // The local liveId hides the field. Without an anchor, the field's id is used and toUid
        // stays -1. With an anchor, both values come from it.
        long toUid = -1;
        long liveId = -1;
        if (this.anchor == null) {
            liveId = this.liveId;
        } else {
            toUid = this.anchor.getUserBase().getUid();
            liveId = this.anchor.getLive().getLiveId();
        }

        // Bag gifts and paid gifts use different calls, and multi-guest sends target giftIds with
        // sendFlag instead of a single toUid. Bag results go to handleSendResponse, which only
        // shows a toast. Paid results go to onGiftSendResponse, which also handles a low balance.
        if (selectedGift.isBag()) {
            if (multiGuest) {
                giftViewModel.sendBagMulti(selectedGift.getGid(), liveId, giftIds, loopId, quantity, sendFlag)
                        .observe(this, this::handleSendResponse);
                return;
            }
            giftViewModel.sendLiveBag(selectedGift.getGid(), liveId, toUid, loopId, quantity)
                    .observe(this, this::handleSendResponse);
        } else {
            if (multiGuest) {
                giftViewModel.sendGiftMulti(selectedGift.getGid(), liveId, giftIds, loopId, quantity, sendFlag)
                        .observe(this, this::onGiftSendResponse);
                return;
            }
            giftViewModel.sendLiveGift(selectedGift.getGid(), liveId, toUid, loopId, quantity)
                    .observe(this, this::onGiftSendResponse);
        }
    }

    private void handleSendResponse(BaseResponse response) {
        // A failed send ends the combo and shows the server message.
        if (!response.isOk()) {
            mSendQsv.dismissComboIfEnabled();
            ToastUtil.showShortToast(hostActivity, response.getMessage());
        }
    }

    private void onGiftSendResponse(BaseResponse<GiftSend> response) {
        if (!response.isOk()) {
            mSendQsv.dismissComboIfEnabled();
            // An F_BALANCE code opens the recharge dialog in place of the toast.
            if (ResponseCode.F_BALANCE == response.getCode()) {
                showDiamondDialog();
                return;
            }
            ToastUtil.showShortToast(hostActivity, response.getMessage());
        }
    }

    private void showDiamondDialog() {
        // Created once with its listeners and reused afterwards.
        if (diamondDialog == null) {
            diamondDialog = new DiamondInsufficientDialog();
            diamondDialog.setCancelListener(this::dismissDiamondDialog);
            diamondDialog.setRechargeListener(this::onWalletClick);
        }

        // The isAdded check keeps repeated failures from stacking the same dialog.
        if (!diamondDialog.isAdded()) {
            diamondDialog.show(getChildFragmentManager(), "diamondInsufficientDialog");
        }
    }

    private void onWalletClick(View view) {
        // The dialog is dismissed before the wallet opens.
        diamondDialog.dismissAllowingStateLoss();
        startActivity(WalletActivity.createIntent(hostActivity, false));
    }

    private void dismissDiamondDialog(View view) {
        diamondDialog.dismissAllowingStateLoss();
    }

    private void logEvent(String tag, String param) {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            // The uid goes along with the tag and parameter.
            FirebaseCrash.INSTANCE.reportException(tag, String.valueOf(user.getUid()), param);
        }
    }

    private void resetGameView() {
        // Same end state as the empty-URL branch of applyGameUrl, but it leaves the close icon
        // alone; resetOffIconMargin handles the icon.
        mGameLgv.getLayoutParams().height = 0;
        mGameLgv.requestLayout();
        mGameLgv.release();
    }

    private void adjustLiveOffMargin() {
        if (mLiveOffIv == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLiveOffIv.getLayoutParams();
        // The top margin is the status bar height plus 8dp, so the close icon sits below the
        // status bar.
        params.topMargin = DensityUtil.dpToPx(8) + BarUtils.getStatusBarHeight();
        mLiveOffIv.requestLayout();
    }

    private void resetOffIconMargin() {
        ViewGroup.MarginLayoutParams offParams = (ViewGroup.MarginLayoutParams) mLiveOffIv.getLayoutParams();
        // 10dp is the same margin applyGameUrl uses when there is no game.
        offParams.bottomMargin = DensityUtil.dpToPx(10);
        mLiveOffIv.requestLayout();
    }

    /**
     * Switches rooms in place: it clears game and send-bar state, then passes the new anchor to
     * both child fragments. Needs the views bound and both child fragments created.
     */
    public void updateAnchor(Anchor anchor) {
        gameLoaded = false;
        this.anchor = anchor;
        mSendQsv.dismissComboIfEnabled();
        mSendQsv.setVisibility(View.GONE);
        resetGameView();
        resetOffIconMargin();
        clearFragment.setAnchor(this.anchor);
        liveFragment.switchAnchor(this.anchor);
        initData();
    }

}
