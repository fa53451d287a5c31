/*
 * Finds four views of MainActivity by id in a source view and stores them in the activity's
 * fields, then sets those fields back to null on unbind.
 */
package com.tt.tomato.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.main.HomeBottomNavigator;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class. The
    // quoted field name is used in that error.
    target.mainTabs = Utils.findRequiredViewAsType(source, R.id.main_tabs, "field 'mainTabs'", HomeBottomNavigator.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.splash_fl_banner, "field 'mBannerView'", FrameLayout.class);
    target.mBannerIv = Utils.findRequiredViewAsType(source, R.id.splash_iv_banner, "field 'mBannerIv'", AppCompatImageView.class);
    target.mCountdownTv = Utils.findRequiredViewAsType(source, R.id.splash_tv_countdown, "field 'mCountdownTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently. target is cleared before the fields so
    // this binding drops its reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTabs = null;
    target.mBannerView = null;
    target.mBannerIv = null;
    target.mCountdownTv = null;
  }
}
