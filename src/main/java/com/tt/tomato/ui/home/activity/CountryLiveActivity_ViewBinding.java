/*
 * Connects CountryLiveActivity to its layout. The constructor looks up the tab strip and pager by
 * id, casts them into the activity's fields, and routes back-button clicks to onBackClick. unbind
 * reverses this by clearing the fields and the listener, and it may run only once.
 */
package com.tt.tomato.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class CountryLiveActivity_ViewBinding implements Unbinder {
  private CountryLiveActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View backView;

  @UiThread
  public CountryLiveActivity_ViewBinding(final CountryLiveActivity target, View source) {
    this.target = target;

    View view;
    target.mTabSl = Utils.findRequiredViewAsType(source, R.id.country_live_sl_tab, "field 'mTabSl'", SlidingTabLayout.class);
    target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.country_live_vpr_pager, "field 'mPagerVpr'", RtlViewPager.class);
    view = Utils.findRequiredView(source, R.id.country_live_iv_back, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryLiveActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSl = null;
    target.mPagerVpr = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
