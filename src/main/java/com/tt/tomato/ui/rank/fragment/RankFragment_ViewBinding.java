/*
 * Finds RankFragment's views by id in the given layout and assigns them to its fields. It also
 * routes clicks on the back and activity buttons to the fragment's onClick through debouncing
 * listeners. unbind nulls those fields, removes both click listeners and may run only once.
 */
package com.tt.tomato.ui.rank.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  /**
   * Kept so unbind can remove the click listener set on each button.
   */
  private View backView;

  private View activeView;

  @UiThread
  public RankFragment_ViewBinding(final RankFragment target, View source) {
    this.target = target;

    View view;
    target.mClMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'mClMain'", ConstraintLayout.class);
    target.mTabSl = Utils.findRequiredViewAsType(source, R.id.rank_sl_tab, "field 'mTabSl'", SlidingTabLayout.class);
    target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.rank_vpr_pager, "field 'mPagerVpr'", RtlViewPager.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBarView'");
    target.mGifterBg = Utils.findRequiredViewAsType(source, R.id.rank_bg_gifter, "field 'mGifterBg'", AppCompatImageView.class);
    target.mSuperBg = Utils.findRequiredViewAsType(source, R.id.rank_bg_super, "field 'mSuperBg'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rank_back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores a tap that comes right after one it has just accepted, so a
    // double tap does not finish the activity or open the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_active, "method 'onClick'");
    activeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragment target = this.target;
    // A second unbind throws IllegalStateException, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClMain = null;
    target.mTabSl = null;
    target.mPagerVpr = null;
    target.mStatusBarView = null;
    target.mGifterBg = null;
    target.mSuperBg = null;

    // Removing the listeners drops their reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
    activeView.setOnClickListener(null);
    activeView = null;
  }
}
