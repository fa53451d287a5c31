/*
 * Runs the sign-in screen: an optional splash animation, the Google and phone login buttons, and a
 * tappable agreement and privacy line. initExtras reads the intent and subscribes to the
 * LoginViewModel. initViews binds the views and lays out the options. loadData shows a notice when
 * the screen was opened after a logout. loadData and initViews depend on logoutInfo,
 * loginViewModel and isShowAnimate, which initExtras sets, so initExtras must run first.
 * LoginResponse codes then decide between the main screen, the profile form, a toast and the
 * unregister dialog.
 */
package com.tt.tomato.ui.login.activity;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tt.tomato.R;
import com.tt.tomato.appstartup.preload.StartPreload;
import com.tt.tomato.data.http.PlainServiceFactory;
import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.response.LoginResponse;
import com.tt.tomato.data.model.AppConfs;
import com.tt.tomato.data.model.LoginData;
import com.tt.tomato.data.model.LogoutInfo;
import com.tt.tomato.data.model.manager.BaseUrlManager;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.login.dialog.UnRegisterDialog;
import com.tt.tomato.ui.login.util.SplashUtil;
import com.tt.tomato.ui.webview.WebViewActivity;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.LoopScrollView;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.LoginViewModel;

import kotlin.Unit;

public class LoginActivity extends BaseActivity
{
    @BindView(R.id.fl_splash) FrameLayout mSplashFl;
    @BindView(R.id.v_bg_splash) View mBgSplashV;
    @BindView(R.id.iv_logo_splash) AppCompatImageView mSplashLogoIv;
    @BindView(R.id.login_rl_google) AppCompatImageView mGoogleRl;
    @BindView(R.id.login_iv_phone) AppCompatImageView mPhoneIv;
    @BindView(R.id.iv_or) AppCompatImageView mOrIv;
    @BindView(R.id.tv_protocol) AppCompatTextView mProtocolTv;
    @BindView(R.id.loop_scroll_view) LoopScrollView mLoopScrollView;
    @BindView(R.id.iv_name) AppCompatImageView mNameIv;
    @BindView(R.id.iv_logo) AppCompatImageView mLogoIv;
    /**
     * Null when the screen was opened through getStartIntent or getShowAnimateIntent, and in that
     * case loadData shows no notice.
     */
    private LogoutInfo logoutInfo;
    private Unbinder unbinder;
    /**
     * Holds the time in ms of the last back press that showed the exit toast; it starts at 0.
     */
    private long mClickTime;
    private LoginViewModel loginViewModel;
    private boolean isShowAnimate;

    public static Intent getStartIntent(Context context)
    {
        return getLogoutIntent(context, null);
    }

    public static Intent getLogoutIntent(Context context, LogoutInfo logoutInfo)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("logout_info", logoutInfo);
        // CLEAR_TASK together with NEW_TASK removes every other activity in the task, so this
        // screen becomes the only one in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_login_new;
    }

    @Override
    protected Boolean isTitleBarEnabled()
    {
        return false;
    }

    @Override
    protected void setStatusBarTransparent()
    {
        XStatusBarHelper.setStatusBarTransparent(this);
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState)
    {
        FirebaseCrashlytics.getInstance().setUserId("");
        Intent intent = getIntent();
        logoutInfo = intent.getParcelableExtra("logout_info");
        isShowAnimate = intent.getBooleanExtra("key_is_show_animate", false);
        // The view model comes from ViewModelProviders, so it outlives configuration changes; the
        // observer is tied to this activity's lifecycle.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getLoginResponse().observe(this, response -> handleLoginResponse(response));
    }

    private void handleLoginResponse(LoginResponse response)
    {
        // Codes not listed are ignored. Only code 1 finishes this screen; code 5 opens
        // FillProfileActivity on top of it.
        switch (response.getCode())
        {
        case 1:
            startActivity(MainActivity.createIntentWithBanner(this, true, false));
            finish();
            break;
        case 2:
            ToastUtil.showShortToast(this, response.getMessage());
            break;
        case 3:
            ToastUtil.showShortToast(this, R.string.auth_failed);
            break;
        case 4:
            ToastUtil.showShortToast(this, R.string.auth_cancel);
            break;
        case 5:
            startActivity(FillProfileActivity.createIntent(this, response.getThirdPartRegisterInfo()));
            break;
        case 6:
            // Only this branch dismisses the loading indicator before it shows its dialog; the
            // toast branches leave the indicator as it is.
            dismissLoading();
            showUnRegisterDialog(response.getLoginData());
            break;
        }
    }

    private void showUnRegisterDialog(LoginData loginData)
    {
        long userId = loginData.getUserId();
        long unregisterTime = loginData.getTime();

        UnRegisterDialog unRegisterDialog = UnRegisterDialog.Companion.newInstance(userId, unregisterTime);
        unRegisterDialog.show(getSupportFragmentManager(), "UnRegisterDialog");
    }

    @Override
    protected void initViews()
    {
        // This must run before any @BindView field is used; the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        if (isShowAnimate)
        {
            // hideSplash runs as the animation's completion callback; without the animation the
            // splash layer is hidden at once.
            SplashUtil.animate(mSplashLogoIv, mLogoIv, mBgSplashV, this::hideSplash);
        } else
        {
            mSplashFl.setVisibility(View.GONE);
        }
        setupProtocolText();
        showLoginViews();
    }

    private void setupProtocolText()
    {
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight keeps a tapped link from being painted with a selection color.
        mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocolTv.setHighlightColor(Color.TRANSPARENT);
        // The space after the tips text lies outside both spans, while the space after the
        // agreement text lies inside the agreement span. For example, if tips plus space is 20
        // chars and agreement plus space is 9, agreement covers 20 to 29 and privacy starts at 29.
        String tips = getString(R.string.login_protocol_tips) + " ";
        String agreementTips = getString(R.string.agreement) + " ";
        String privacyTips = getString(R.string.privacy);

        SpannableStringBuilder spb = new SpannableStringBuilder();
        spb.append(tips);
        final int agreementStart = spb.length();
        spb.append(agreementTips);
        final int agreementEnd = spb.length();
        final int privacyStart = spb.length();
        spb.append(privacyTips);
        final int privacyEnd = spb.length();
        ClickableSpan agreement = new ClickableSpan()
        {
            @Override
            public void onClick(@NonNull View widget)
            {
                startActivity(WebViewActivity.createIntent(LoginActivity.this, BaseUrlManager.getH5BaseUrl() + "/agreement.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds)
            {
                super.updateDrawState(ds);
                // This drops the default underline and link color, so both links are drawn in the
                // same gray as plain text styling.
                ds.setUnderlineText(false);
                ds.setColor(getColor(R.color.c_7A7A7A));
            }

        };
        ClickableSpan privacy = new ClickableSpan()
        {
            @Override
            public void onClick(@NonNull View widget)
            {
                startActivity(WebViewActivity.createIntent(LoginActivity.this, BaseUrlManager.getH5BaseUrl() + "/privacy.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getColor(R.color.c_7A7A7A));
            }
        };
        // The two spans touch with no gap, and EXCLUSIVE_EXCLUSIVE keeps either span from growing
        // over text inserted at its edges.
        spb.setSpan(agreement, agreementStart, agreementEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.setSpan(privacy, privacyStart, privacyEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocolTv.setText(spb);
    }

    @OnClick({R.id.login_rl_google, R.id.login_iv_phone})
    void onClick(View view)
    {
        // Only the two ids listed in @OnClick reach this method; the phone branch opens
        // PhoneNumberActivity without finishing this screen.
        switch (view.getId())
        {
        case R.id.login_iv_phone:
            startActivity(new Intent(this, PhoneNumberActivity.class));
            break;
        case R.id.login_rl_google:
            loginViewModel.signInWithGoogle(this);
            break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData()
    {
        // This runs only after a logout intent: the stored login is cleared before the notice is
        // shown.
        if (logoutInfo != null)
        {
            loginViewModel.clearLogin();
            showConfirmDialog();
        }
    }

    private void showConfirmDialog()
    {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(logoutInfo.getContent());
        confirmDialog.setCancelVisible(false);
        // Cancel is hidden, so OK is the only button; dismissAllowingStateLoss avoids an exception
        // if the activity state was already saved when OK is tapped.
        confirmDialog.setOkClickListener(view -> confirmDialog.dismissAllowingStateLoss());
        confirmDialog.show(getSupportFragmentManager(), "confirmDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // Every result reaches the view model first and then the default handling.
        loginViewModel.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        // These static resets run on every destroy, including the finish() after a successful
        // login, not only when the user leaves the app.
        BaseUrlManager.release();
        ServiceFactory.reset();
        PlainServiceFactory.reset();
        if (unbinder != null)
        {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    // Back has to be pressed twice within two seconds to leave
    @Override
    public void onBackPressed()
    {
        // mClickTime starts at 0, so the first press always shows the toast. A press 1500 ms later
        // gives a diff of 1500, which is not over 2000, so the screen finishes. A press 2500 ms
        // later shows the toast again and restarts the window.
        long diff = System.currentTimeMillis() - mClickTime;
        if (diff > 2000L)
        {
            ToastUtil.showShortToast(this, R.string.exit_app);
            mClickTime = System.currentTimeMillis();
        } else
        {
            finish();
        }
    }

    private void updateLoginOptions()
    {
        AppConfs appConfs = StartPreload.Companion.getInstance().loadAppConfs();
        mGoogleRl.setVisibility(appConfs.showGoogle() ? View.VISIBLE : View.GONE);
        mPhoneIv.setVisibility(appConfs.showPhone() ? View.VISIBLE : View.GONE);
        // The separator stays only when both options are shown; if one or both are gone, it is
        // hidden.
        if (mGoogleRl.getVisibility() == View.GONE || mPhoneIv.getVisibility() == View.GONE)
        {
            mOrIv.setVisibility(View.GONE);
        }
    }


    /**
     * It returns Unit so it can be passed as the Kotlin callback to SplashUtil.animate. The null
     * check covers a callback that arrives after unbind in onDestroy has cleared the field.
     */
    private Unit hideSplash()
    {
        if (mSplashFl != null)
        {
            mSplashFl.setVisibility(View.GONE);
        }
        return null;
    }

    private void showLoginViews()
    {
        // Everything is made visible first, and updateLoginOptions then hides what the config
        // disables; calling it before these lines would let them overwrite its choices.
        mLoopScrollView.setVisibility(View.VISIBLE);
        mNameIv.setVisibility(View.VISIBLE);
        mGoogleRl.setVisibility(View.VISIBLE);
        mOrIv.setVisibility(View.VISIBLE);
        mPhoneIv.setVisibility(View.VISIBLE);
        mProtocolTv.setVisibility(View.VISIBLE);
        updateLoginOptions();
    }

    /**
     * Unlike getLogoutIntent, this sets no task flags, so the screen is added to the caller's
     * task; logoutInfo stays null, so loadData shows nothing.
     */
    public static Intent getShowAnimateIntent(Context context, boolean isShowAnimate)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("key_is_show_animate", isShowAnimate);
        return intent;
    }
}
