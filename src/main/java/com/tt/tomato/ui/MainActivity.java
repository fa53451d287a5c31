/*
 * The main screen keeps four tab fragments in one container and switches between them by hiding
 * and showing, creating each one on first use. Signed-out users are sent to login before any views
 * are bound, which is why initViews and loadData return early while finishing. loadData registers
 * for EventBus, watches the preload LiveData for the version, check-in and unread counts, and may
 * show the splash banner with a five-step countdown. Intents, sticky events and tab events all end
 * in selectTab or PageRouter.
 */
package com.tt.tomato.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.appsflyer.AppsFlyerLib;
import com.tt.tomato.R;
import com.tt.tomato.appstartup.apptask.StartUpTaskUtils;
import com.tt.tomato.appstartup.preload.StartPreload;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.data.model.Checkin;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.VersionInfo;
import com.tt.tomato.data.model.manager.CheckinManager;
import com.tt.tomato.data.model.manager.UnreadCountLiveData;
import com.tt.tomato.data.model.manager.UnreadCustomerLiveData;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.DeepLinkEvent;
import com.tt.tomato.event.MainTabEvent;
import com.tt.tomato.event.NotificationOpenTaskEvent;
import com.tt.tomato.loader.ApkDownloadManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.follow.fragment.MainFollowFragment;
import com.tt.tomato.ui.guild.GuildUtil;
import com.tt.tomato.ui.home.fragment.MainHomeFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.login.activity.LoginActivity;
import com.tt.tomato.ui.me.MineFragment;
import com.tt.tomato.ui.me.setting.dialog.AppUpdateDialog;
import com.tt.tomato.ui.msg.MsgFragment;
import com.tt.tomato.ui.webview.WebViewDialog;
import com.tt.tomato.ui.widget.AssetSvgaImageView;
import com.tt.tomato.ui.live.service.LiveFloatingService;
import com.tt.tomato.ui.widget.main.HomeBottomNavigator;
import com.tt.tomato.util.ChannelUtil;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.MarketUtil;
import com.tt.tomato.util.StartLiveManager;
import com.tt.tomato.util.TimeUtil;
import com.tt.tomato.util.WeakHandler;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.util.eventbus.EventService;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.UserTaskViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Pair;

import java.util.UUID;

/**
 * The main screen and the launcher: home, follow, message and me tabs under the bottom navigator,
 * whose centre button starts a live. A user that is not signed in is sent to login. It also shows
 * the splash banner with its countdown, and takes the jumps other screens post (exported links,
 * the floating window, deep links, notifications).
 */
public class MainActivity extends BaseActivity implements HomeBottomNavigator.OnNavigatorListener {

    /**
     * Extras read back by handleIntent and loadData. EXTRA_NOTIFY_TARGET set to "chat" selects the
     * message tab.
     */
    private static final String EXTRA_NOTIFY_TARGET = "notify_target";
    private static final String EXTRA_SHOW_BANNER = "show_banner";
    private static final String EXTRA_BANNER_LINK = "banner_link";
    private static final String EXTRA_BANNER_TOKEN = "banner_token";
    /** Known only inside this process, so a banner link is opened only when this app sent it. */
    private static final String BANNER_TOKEN = UUID.randomUUID().toString();

    /** Navigator index of the centre live button; it starts a live and selects no tab. */
    private static final int NAV_LIVE = 2;

    /** Navigator indexes of the tabs, in the order of the fragments below. */
    private static final int[] NAV_TABS = {0, 1, 3, 4};
    /**
     * Fragment tags by tab position. Position i matches NAV_TABS[i] and createTabFragment(i), and
     * the tag is how a restored fragment is found again.
     */
    private static final String[] TAB_TAGS = {"main_home", "main_follow", "main_msg", "main_mine"};

    @BindView(R.id.main_tabs)
    HomeBottomNavigator mainTabs;
    @BindView(R.id.splash_fl_banner)
    FrameLayout mBannerView;
    @BindView(R.id.splash_iv_banner)
    AppCompatImageView mBannerIv;
    @BindView(R.id.splash_tv_countdown)
    AppCompatTextView mCountdownTv;

    private Unbinder unbinder;
    /**
     * Indexed by tab position 0 to 3. An entry stays null until that tab is first shown or its
     * fragment is restored.
     */
    private final Fragment[] tabFragments = new Fragment[TAB_TAGS.length];
    /**
     * Starts at -1 so the first selectTab(0) is never treated as "already selected".
     */
    private int currentTab = -1;
    private AssetSvgaImageView fullSvgaView;
    private LiveViewModel liveViewModel;
    private CountdownHandler countdownHandler;
    /**
     * Counts down one per tick. Trace: ticks show 5, 4, 3, 2 and 1 a second apart, and the tick
     * after 1 finds 0 and closes the banner. The value is never reset.
     */
    private long countdownRemaining = 5;
    private Banner banner;
    private AppUpdateDialog appUpdateDialog;
    private VersionInfo versionInfo;
    /**
     * Set from NotificationOpenTaskEvent and cleared in onResume once it has been reported.
     */
    private boolean notifyTaskPending;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * @param clearTask  starts the main screen in a new task, dropping every screen before it
     * @param showBanner shows the preloaded splash banner with its countdown
     */
    public static Intent createIntentWithBanner(Context context, boolean clearTask, boolean showBanner) {
        // The banner flag is set explicitly even when false, which overrides loadData's
        // launcher-based default.
        Intent intent = createIntent(context);
        intent.putExtra(EXTRA_SHOW_BANNER, showBanner);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * Opens the main screen on the given target; "chat" selects the message tab.
     */
    public static Intent createNotifyIntent(Context context, String target) {
        Intent intent = createIntent(context);
        intent.putExtra(EXTRA_NOTIFY_TARGET, target);
        // With CLEAR_TOP and SINGLE_TOP, a main screen already running in the task is brought
        // forward and gets the intent in onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * The splash banner was tapped: the main screen opens its link.
     */
    public static Intent createBannerIntent(Context context, Banner banner) {
        Intent intent = createIntent(context);
        // With a null banner the intent has no link, and handleIntent opens nothing.
        if (banner != null) {
            intent.putExtra(EXTRA_BANNER_LINK, banner.getDeeplink());
            // The token goes with the link, and handleIntent opens the link only if the token
            // matches this process's BANNER_TOKEN.
            intent.putExtra(EXTRA_BANNER_TOKEN, BANNER_TOKEN);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected Boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void setStatusBarTransparent() {
        XStatusBarHelper.setStatusBarTransparent(this);
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        // With no signed-in user, the rest of setup is skipped, so liveViewModel and
        // countdownHandler stay null and only the login screen opens.
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            // As the splash screens did: from S on login opens plainly, below it login plays the
            // logo animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(LoginActivity.getShowAnimateIntent(this, true));
                overridePendingTransition(0, 0);
            }
            finish();
            return;
        }
        // Each signed-in user's uid becomes the AppsFlyer customer id each time this screen
        // starts.
        AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(user.getUid()));
        liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        // Created here and used by showBanner, onCountdownTick and cancelCountdown.
        countdownHandler = new CountdownHandler(this);
    }

    @Override
    protected void initViews() {
        // initExtras may already have finished the activity for login, and then no views are
        // bound.
        if (isFinishing()) {
            return;
        }
        unbinder = ButterKnife.bind(this);
        mainTabs.setNavigatorListener(this);
        mBannerIv.setOnClickListener(v -> onBannerClick());
        mCountdownTv.setOnClickListener(v -> closeBanner());
        FragmentManager fm = getSupportFragmentManager();
        // Restored fragments fill the array, and selectTab then shows or hides them instead of
        // adding new ones.
        for (int i = 0; i < TAB_TAGS.length; i++) {
            // Fragments restored with the activity are reused, so no tab is added twice.
            tabFragments[i] = fm.findFragmentByTag(TAB_TAGS[i]);
        }
        // selectTab switches the fragment and mainTabs.selectTab moves the navigator's highlight.
        // The two are kept in step by hand here and in handleIntent and onMainTabEvent.
        selectTab(0);
        mainTabs.selectTab(NAV_TABS[0]);
    }

    @Override
    protected void loadData() {
        if (isFinishing()) {
            return;
        }
        // Sticky subscribers get any sticky event already posted while registration runs, so jumps
        // posted before this screen existed are handled here.
        EventBus.getDefault().register(this);
        StartUpTaskUtils.INSTANCE.startMainActivityProject(getApplicationContext());
        StartPreload.Companion.getInstance().getVersionInfo().observe(this, this::onVersionInfo);
        StartPreload.Companion.getInstance().getCheckinData().observe(this, this::onCheckin);
        // A null count is shown as 0 on the message and me badges.
        UnreadCountLiveData.getInstance().observe(this, count -> mainTabs.setUnReadMsg(count == null ? 0 : count));
        UnreadCustomerLiveData.getInstance().observe(this, count -> mainTabs.setMeNews(count == null ? 0 : count));
        Intent intent = getIntent();
        // Launched from the launcher the splash banner shows; screens that start main say so.
        if (intent.getBooleanExtra(EXTRA_SHOW_BANNER, Intent.ACTION_MAIN.equals(intent.getAction()))) {
            showBanner();
        }
        handleIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored before handling, so later getIntent calls see the newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notification task is reported once the user comes back with notifications on.
        if (notifyTaskPending && NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            notifyTaskPending = false;
            ViewModelProviders.of(this).get(UserTaskViewModel.class).taskOpenNotify()
                    .observe(this, response -> LogUtil.logInfo("MainActivity", "task open notify " + response.isOk()));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // An invite code a guild's page left on the clipboard joins that guild; the clipboard is
        // readable only with focus.
        if (hasFocus) GuildUtil.INSTANCE.joinGuildFromClipboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because loadData returns before registering when the activity was finishing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes pending ticks, so no countdown message reaches the activity after it is
        // destroyed.
        cancelCountdown();
        // Null when initViews returned before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result goes to StartLiveManager together with liveViewModel; the
        // activity handles none itself.
        StartLiveManager.handlePermissionResult(this, liveViewModel, requestCode, grantResults, null);
    }

    @Override
    public void onTabSelected(int tabIndex) {
        // The centre button starts a live and selects no fragment, so the current tab stays
        // visible.
        if (tabIndex == NAV_LIVE) {
            StartLiveManager.startLive(this, liveViewModel, null);
            return;
        }
        // Maps a navigator index to a tab position, for example 3 to position 2 (messages).
        // Indexes not in NAV_TABS are ignored.
        for (int i = 0; i < NAV_TABS.length; i++) {
            if (NAV_TABS[i] == tabIndex) {
                selectTab(i);
                return;
            }
        }
    }

    private void handleIntent(Intent intent) {
        // Position 2 is the message tab, shown at navigator index 3.
        if ("chat".equals(intent.getStringExtra(EXTRA_NOTIFY_TARGET))) {
            selectTab(2);
            mainTabs.selectTab(NAV_TABS[2]);
        }
        // The extras are removed before the token check, so the same intent object opens nothing
        // when it is handled again, whether or not the token matched.
        String bannerLink = intent.getStringExtra(EXTRA_BANNER_LINK);
        if (!TextUtils.isEmpty(bannerLink)) {
            // BANNER_TOKEN is new in each process, so an intent from outside this process, or from
            // an earlier process, cannot match it.
            boolean fromApp = BANNER_TOKEN.equals(intent.getStringExtra(EXTRA_BANNER_TOKEN));
            intent.removeExtra(EXTRA_BANNER_LINK);
            intent.removeExtra(EXTRA_BANNER_TOKEN);
            if (!fromApp) {
                return;
            }
            PageRouter.openUrlInActivity(this, bannerLink);
        }
    }

    /**
     * Positions follow TAB_TAGS, and any index not listed, meaning 3, gives the me tab.
     */
    private Fragment createTabFragment(int index) {
        switch (index) {
            case 0:
                return MainHomeFragment.newInstance();
            case 1:
                return MainFollowFragment.newInstance();
            case 2:
                return MsgFragment.newInstance();
            default:
                return MineFragment.newInstance();
        }
    }

    private void selectTab(int index) {
        // Choosing the tab that is already selected does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other fragment that exists is hidden. Nothing is removed, so each tab keeps its
        // state.
        for (int i = 0; i < tabFragments.length; i++) {
            if (i != index && tabFragments[i] != null) {
                transaction.hide(tabFragments[i]);
            }
        }
        Fragment fragment = tabFragments[index];
        // Created on first selection and added under its tag, so a restored activity can find it
        // again.
        if (fragment == null) {
            fragment = createTabFragment(index);
            tabFragments[index] = fragment;
            transaction.add(R.id.main_fl_content, fragment, TAB_TAGS[index]);
        } else {
            transaction.show(fragment);
        }
        // Allows the switch after the state has been saved, for example when it comes from an
        // event or a new intent, without throwing; such a switch may be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
        // Updated only after the commit has been queued, so the early return above compares
        // against the tab actually shown.
        currentTab = index;
    }

    /**
     * Plays an asset SVGA over the whole screen; touches are swallowed until it ends.
     */
    public void showFullSvga(String assetPath, AssetSvgaImageView.OnAssetSvgaListener listener) {
        // Built once and added on top of the root layout. Later calls reuse it, and reset clears
        // the previous animation before the new asset is queued.
        if (fullSvgaView == null) {
            fullSvgaView = new AssetSvgaImageView(this);
            fullSvgaView.setLifecycleOwner(this);
            fullSvgaView.setTouchEnabled(false);
            ((FrameLayout) findViewById(R.id.main_fl_root)).addView(fullSvgaView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        fullSvgaView.reset();
        fullSvgaView.setOnAssetSvgaListener(listener);
        fullSvgaView.enqueue(assetPath);
    }

    // ---- splash banner ----

    private static class CountdownHandler extends WeakHandler<MainActivity> {
        /**
         * A weak-reference handler. Every message it receives counts as one countdown tick,
         * whatever its what value.
         */
        CountdownHandler(MainActivity ref) {
            super(ref);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull MainActivity ref) {
            ref.onCountdownTick();
        }
    }

    /**
     * With no preloaded banner, the banner stays hidden and no countdown starts.
     */
    private void showBanner() {
        banner = StartPreload.Companion.getInstance().getSplashBanner();
        if (banner == null) {
            return;
        }
        mBannerView.setVisibility(View.VISIBLE);
        new ImageLoader.Builder(this)
                .centerCrop()
                .build().loadUrl(banner.getImgUrl(), mBannerIv);
        mCountdownTv.setVisibility(View.VISIBLE);
        // The first tick runs at once, which shows the starting count straight away.
        countdownHandler.sendEmptyMessage(0);
    }

    private void onCountdownTick() {
        // At zero the tick closes the banner and schedules nothing more.
        if (countdownRemaining <= 0) {
            closeBanner();
            return;
        }
        mCountdownTv.setText(String.format(getString(R.string.banner_countdown), countdownRemaining));
        // The next tick is queued before the decrement, so the number just shown is the one that
        // was current.
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
        --countdownRemaining;
    }

    /**
     * Closes the banner first, so the countdown stops. The link is then opened directly, without
     * the token check that handleIntent uses.
     */
    private void onBannerClick() {
        closeBanner();
        if (banner != null && !TextUtils.isEmpty(banner.getDeeplink())) {
            PageRouter.openUrlInActivity(this, banner.getDeeplink());
        }
    }

    private void closeBanner() {
        // Pending ticks are dropped, so a later tick cannot run after the banner is gone.
        cancelCountdown();
        if (mBannerView != null) {
            mBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Removing with null clears every message and callback, not only tick messages.
     */
    private void cancelCountdown() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    // ---- version check ----

    private void onVersionInfo(VersionInfo info) {
        // LiveData may deliver again, for example after recreation. The dialog is created once
        // with the first info and is shown only if it is not already added, so dialogs never
        // stack.
        if (info == null || !info.isUpdate()) {
            return;
        }
        // Stored on each delivery, and startUpdate reads the force flag and download URL from it.
        versionInfo = info;
        if (appUpdateDialog == null) {
            appUpdateDialog = AppUpdateDialog.newInstance(info);
            appUpdateDialog.setOnUpdateListener(this::startUpdate);
        }
        if (!appUpdateDialog.isAdded()) {
            appUpdateDialog.show(getSupportFragmentManager(), "versionDialog");
        }
    }

    /**
     * As in settings: the market channel opens the store, others download the package. A forced
     * update keeps the dialog open.
     */
    private void startUpdate() {
        // On the store channel the store opens. For a non-forced update the dialog closes first; a
        // forced update leaves it open behind the store.
        if (ChannelUtil.isGooglePlayChannel()) {
            if (!versionInfo.isForce()) {
                appUpdateDialog.dismissAllowingStateLoss();
            }
            MarketUtil.launchMarket(this);
            return;
        }
        // Each callback checks isAdded, so a dismissed dialog receives no more updates.
        ApkDownloadManager.INSTANCE.download(versionInfo.getDownloadUrl(), new ApkDownloadManager.OnApkDownloadListener() {
            @Override
            public void onDownloading() {
                // onDownloading shows the paused state; only progress updates show a percentage.
                if (appUpdateDialog.isAdded()) appUpdateDialog.showDownloadSuspended();
            }

            @Override
            public void onPending() {
                if (appUpdateDialog.isAdded()) appUpdateDialog.showDownloadPending();
            }

            @Override
            public void onProgress(int progress) {
                if (appUpdateDialog.isAdded()) appUpdateDialog.showProgress(progress);
            }

            @Override
            public void onFailed() {
                if (appUpdateDialog.isAdded()) appUpdateDialog.showDownloadFailed();
            }

            @Override
            public void onSuccess() {
                // Success sets the bar to 100 and closes the dialog only for non-forced updates.
                if (appUpdateDialog.isAdded()) {
                    appUpdateDialog.showProgress(100);
                    if (!versionInfo.isForce()) {
                        appUpdateDialog.dismissAllowingStateLoss();
                    }
                }
            }
        });
    }

    // ---- daily check-in ----

    /**
     * The start's check-in answer: its page opens over the main screen once a day (the day as the
     * room invites' "no reminder today" counts it) while it is offered and not done.
     */
    private void onCheckin(Checkin checkin) {
        // Nothing is shown when the answer is null, check-in is not offered or already done, or
        // CheckinManager says it was already shown for beginTime.
        CheckinManager checkinManager = new CheckinManager();
        long beginTime = TimeUtil.Companion.currentTime();
        if (checkin == null || !checkin.showCheckin() || checkin.hadCheckin()
                || !checkinManager.shouldShowCheckinDialog(beginTime)) {
            return;
        }
        // As a ttlive://halfview link opens a page: with the user's parameters, in the web dialog.
        WebViewDialog.newInstance(PageRouter.buildWebUrl(checkin.getCheckinUrl(), "", ""))
                .show(getSupportFragmentManager(), "webViewDialog");
        // Recorded with the same beginTime that was checked, so the check and the record use the
        // same moment.
        checkinManager.setHaveShowCheckinDialog(beginTime);
    }

    // ---- events other screens send ----

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        // The sticky event is removed first, so re-registering does not jump again.
        if (event.getType() == EventType.JUMP_LIVE_ROOM_FROM_EXPORTED) {
            EventBus.getDefault().removeStickyEvent(event);
            // The pair holds roomType first and tid second.
            Pair<?, ?> pair = (Pair<?, ?>) event.getData();
            String roomType = String.valueOf(pair.getFirst());
            long tid;
            try {
                // The tid arrives in any form and is parsed from its string, so 12345 or "12345"
                // both give 12345L. Text such as "abc" is logged and the jump is dropped.
                tid = Long.parseLong(String.valueOf(pair.getSecond()));
            } catch (NumberFormatException e) {
                LogUtil.logError("MainActivity", "bad tid " + pair.getSecond());
                return;
            }
            // Only the room type "live" opens a live; any other value opens a room.
            PageRouter.enterLiveOrRoom(this, this, tid,
                    "live".equals(roomType) ? PageRouter.LIVE_TYPE.LIVE : PageRouter.LIVE_TYPE.ROOM);
        } else if (event.getType() == EventType.JUMP_LIVE_FROM_FLOATING) {
            // The floating window started the app with no screen open: back into its room.
            EventBus.getDefault().removeStickyEvent(event);
            // If no floating window is running, there is nothing to return to, and nothing opens.
            Anchor anchor = LiveFloatingService.getRunningAnchor();
            if (anchor != null) {
                startActivity(LivePlayActivity.newIntent(this, anchor));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeepLinkEvent(DeepLinkEvent event) {
        // Removed before opening, so the link opens once even though the subscription is sticky.
        EventBus.getDefault().removeStickyEvent(event);
        if (!TextUtils.isEmpty(event.getDeepLink())) {
            PageRouter.openUrlInActivity(this, event.getDeepLink());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        // event.getTab() is a navigator index. For example, 4 selects position 3 (me), and 2, the
        // live button, is ignored.
        for (int i = 0; i < NAV_TABS.length; i++) {
            if (NAV_TABS[i] == event.getTab()) {
                selectTab(i);
                mainTabs.selectTab(event.getTab());
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationOpenTask(NotificationOpenTaskEvent event) {
        // Only records the request; onResume acts on it once notifications are enabled.
        notifyTaskPending = event.getOpenTask();
    }
}
