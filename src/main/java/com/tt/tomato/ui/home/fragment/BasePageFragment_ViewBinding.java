/*
 * Binds BasePageFragment's tab layout and pager by view id, checking each view's type, and clears
 * both fields on unbind.
 */
package com.tt.tomato.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.home.widget.NoScrollViewPager;

public class BasePageFragment_ViewBinding implements Unbinder {
  private BasePageFragment target;

  @UiThread
  public BasePageFragment_ViewBinding(BasePageFragment target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or is of another type.
    target.mTabSl = Utils.findRequiredViewAsType(source, R.id.live_page_tab, "field 'mTabSl'", SlidingTabLayout.class);
    target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.live_page_pager, "field 'mPagerVpr'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePageFragment target = this.target;
    // Unbinding twice throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSl = null;
    target.mPagerVpr = null;
  }
}
