/*
 * Wires StoreActivity's views: four go into its fields, and clicks on the my-items text and the
 * back button both go to its single onClick, which tells them apart by id. Lookups fail at once on
 * a missing or wrongly typed view, and unbind clears fields and listeners and may run once.
 */
package com.tt.tomato.ui.me.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  private View view1;

  private View view2;

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.store_tv_title, "field 'mTitleTv'", AppCompatTextView.class);
    // The my-items view is both a field and a click source, so it is found once and then cast
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.store_tv_my_items, "field 'mMyItemsTv' and method 'onClick'");
    target.mMyItemsTv = Utils.castView(view, R.id.store_tv_my_items, "field 'mMyItemsTv'", AppCompatTextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    target.mTabSl = Utils.findRequiredViewAsType(source, R.id.store_sl_tab, "field 'mTabSl'", SlidingTabLayout.class);
    target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.store_vpr_pager, "field 'mPagerVpr'", RtlViewPager.class);
    view = Utils.findRequiredView(source, R.id.store_iv_back, "method 'onClick'");
    // Both listener views are kept so unbind can detach them.
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // Fails on a second call, before the nulled listener views are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mMyItemsTv = null;
    target.mTabSl = null;
    target.mPagerVpr = null;

    view1.setOnClickListener(null);
    view1 = null;

    view2.setOnClickListener(null);
    view2 = null;
  }
}
