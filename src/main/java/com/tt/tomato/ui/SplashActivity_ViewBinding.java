/*
 * Binds SplashActivity's banner image and countdown text from a source view and routes clicks on
 * both to its onClick through debouncing listeners. The constructor fills the activity's fields.
 * unbind reverses that and may run only once.
 */
package com.tt.tomato.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View bannerIvView;

  private View countdownTvView;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the given description if the view is absent, so the layout must
    // contain both ids.
    view = Utils.findRequiredView(source, R.id.splash_iv_banner, "field 'mBannerIv' and method 'onClick'");
    target.mBannerIv = Utils.findRequiredViewAsType(view, R.id.splash_iv_banner, "field 'mBannerIv'", AppCompatImageView.class);
    // The view is kept so unbind can later detach its click listener.
    bannerIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_tv_countdown, "field 'mCountdownTv' and method 'onClick'");
    target.mCountdownTv = Utils.findRequiredViewAsType(view, R.id.splash_tv_countdown, "field 'mCountdownTv'", AppCompatTextView.class);
    countdownTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerIv = null;
    target.mCountdownTv = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous click
    // handlers.
    bannerIvView.setOnClickListener(null);
    bannerIvView = null;
    countdownTvView.setOnClickListener(null);
    countdownTvView = null;
  }
}
