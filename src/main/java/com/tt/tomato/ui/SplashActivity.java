/*
 * Shows a five-second splash countdown over a preloaded banner, then opens the main screen, or
 * sends a logged-out user to the login screen. The login check runs from setStatusBarTransparent
 * and can finish the activity at once. Otherwise loadData starts the countdown, which relies on
 * initExtras having created the handler and ViewModel and on initViews having bound the views.
 * Each handler message calls onCountdownTick, which re-posts itself once a second until it
 * navigates. A banner tap or a tap on the countdown text leaves early through navigateToMain.
 */
package com.tt.tomato.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.tt.tomato.R;
import com.tt.tomato.appstartup.preload.StartPreload;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.login.activity.LoginActivity;
import com.tt.tomato.util.WeakHandler;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.LoginViewModel;

/**
 *  注意：此处已经被废弃
 */
@Deprecated
public class SplashActivity extends BaseActivity {

    /**
     * Forwards every message, whatever its content, to onCountdownTick on the activity given at
     * construction.
     */
    private static class CountdownHandler extends WeakHandler<SplashActivity> {
        public CountdownHandler(SplashActivity ref) {
            super(ref);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull SplashActivity ref) {
            ref.onCountdownTick();
        }
    }

    private CountdownHandler countdownHandler;

    private Banner banner;

    private LoginViewModel loginViewModel;

    /**
     * Seconds still to show. Starting from 5, the ticks display 5, 4, 3, 2, 1 one second apart,
     * and the sixth tick, with the value at 0, navigates.
     */
    private long countdownRemaining = 5;

    @BindView(R.id.splash_iv_banner)
    AppCompatImageView mBannerIv;

    @BindView(R.id.splash_tv_countdown)
    AppCompatTextView mCountdownTv;

    @Override
    protected void setStatusBarTransparent() {
        super.setStatusBarTransparent();
        XStatusBarHelper.setStatusBarTransparent(this);
        checkLoginState();
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initExtras(@Nullable Bundle extras) {
        countdownHandler = new CountdownHandler(this);
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    protected void loadData() {
        startCountdown();
    }

    /**
     * Tapping the banner opens the main screen carrying the banner; tapping the countdown text
     * acts as a skip and opens it plainly.
     */
    @OnClick({R.id.splash_iv_banner, R.id.splash_tv_countdown})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.splash_iv_banner) {
            navigateToMain(true);
        } else if (id == R.id.splash_tv_countdown) {
            navigateToMain(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    /**
     * A logged-in user with a preloaded banner stays for the countdown. One without a banner goes
     * straight to the main screen, and a logged-out user goes to LoginActivity while this activity
     * finishes.
     */
    private void checkLoginState() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            banner = StartPreload.Companion.getInstance().getBanner();
            if (banner == null) navigateToMain(false);
        }
        else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Clears every pending tick and drops the handler, so a second call, for example from
     * onDestroy after a banner tap, does nothing.
     */
    private void cancelCountdown() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    private void onCountdownTick() {
        // At zero the countdown text is hidden before leaving, so it never shows "0".
        if (countdownRemaining <= 0) {
            if (mCountdownTv != null) {
                mCountdownTv.setVisibility(View.INVISIBLE);
            }
            navigateToMain(false);
            return;
        }

        if (mCountdownTv != null) {
            String format = String.format(getString(R.string.banner_countdown), countdownRemaining);
            mCountdownTv.setText(format);
        }
        // The next tick is posted before the decrement, so the text just set shows the value from
        // before this tick.
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
        --countdownRemaining;
    }

    private void startCountdown() {
        showBanner();
        mCountdownTv.setVisibility(View.VISIBLE);
        // The first tick is sent without delay, so the first number appears at once.
        countdownHandler.sendEmptyMessage(0);
    }

    private void showBanner() {
        mBannerIv.setVisibility(View.VISIBLE);
        new ImageLoader.Builder(this)
                .centerCrop()
                .build().loadUrl(banner.getImgUrl(), mBannerIv);
    }

    /**
     * When a user is present, their uid is set as the AppsFlyer customer user id before any
     * navigation. Only the banner path cancels the countdown here. Both paths finish this
     * activity.
     */
    private void navigateToMain(boolean jumpToBanner) {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(user.getUid()));
        }
        if (jumpToBanner) {
            cancelCountdown();
            startActivity(MainActivity.createBannerIntent(this, banner));
        } else startActivity(MainActivity.createIntent(this));
        finish();
    }
}
