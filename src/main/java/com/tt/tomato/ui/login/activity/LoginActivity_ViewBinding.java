/*
 * Binds LoginActivity's splash, login-option and protocol views to its fields and sends clicks on
 * the Google and phone buttons to its onClick. The constructor looks up every view by id in the
 * source view once. unbind reverses this once: it nulls all ten activity fields and detaches both
 * listeners, and a second call fails.
 */
package com.tt.tomato.ui.login.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.LoopScrollView;

public class LoginActivity_ViewBinding implements Unbinder
{
    private LoginActivity target;
    /**
     * These are kept so unbind can remove the listeners after the activity's fields are already
     * null.
     */
    private View googleView;
    private View phoneView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source)
    {
        this.target = target;
        View view;
        target.mSplashFl = Utils.findRequiredViewAsType(source, R.id.fl_splash, "field 'mSplashFl'", FrameLayout.class);
        // mBgSplashV is typed as a plain View, so only the lookup is needed, with no cast check.
        target.mBgSplashV = Utils.findRequiredView(source, R.id.v_bg_splash, "field 'mBgSplashV'");
        target.mSplashLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo_splash, "field 'mSplashLogoIv'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.login_rl_google, "field 'mGoogleRl' and method 'onClick'");
        target.mGoogleRl = Utils.castView(view, R.id.login_rl_google, "field 'mGoogleRl'", AppCompatImageView.class);
        googleView = view;
        // Both listeners call the same target.onClick, which switches on the view id; the
        // debouncing base class drops a repeat click that arrives before it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_iv_phone, "field 'mPhoneIv' and method 'onClick'");
        target.mPhoneIv = Utils.castView(view, R.id.login_iv_phone, "field 'mPhoneIv'", AppCompatImageView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        // The remaining lookups are also required: a missing id or a wrong view type fails here
        // with a message that names the field.
        target.mOrIv = Utils.findRequiredViewAsType(source, R.id.iv_or, "field 'mOrIv'", AppCompatImageView.class);
        target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mProtocolTv'", AppCompatTextView.class);
        target.mLoopScrollView = Utils.findRequiredViewAsType(source, R.id.loop_scroll_view, "field 'mLoopScrollView'", LoopScrollView.class);
        target.mNameIv = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'mNameIv'", AppCompatImageView.class);
        target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIv'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LoginActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated unbind hits the check above.
        this.target = null;
        target.mSplashFl = null;
        target.mBgSplashV = null;
        target.mSplashLogoIv = null;
        target.mGoogleRl = null;
        target.mPhoneIv = null;
        target.mOrIv = null;
        target.mProtocolTv = null;
        target.mLoopScrollView = null;
        target.mNameIv = null;
        target.mLogoIv = null;
        googleView.setOnClickListener(null);
        googleView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
