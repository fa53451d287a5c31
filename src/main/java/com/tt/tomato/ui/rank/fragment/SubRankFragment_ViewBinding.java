/*
 * Finds the pager and tab strip in the fragment's inflated view and assigns them to its fields.
 * unbind clears those fields again. A missing id or a wrong view type makes the lookup throw at
 * bind time.
 */
package com.tt.tomato.ui.rank.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class SubRankFragment_ViewBinding implements Unbinder {
  private SubRankFragment target;

  @UiThread
  public SubRankFragment_ViewBinding(SubRankFragment target, View source) {
    this.target = target;

    target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.sub_rank_vpr_pager, "field 'mPagerVpr'", RtlViewPager.class);
    target.mTabSl = Utils.findRequiredViewAsType(source, R.id.sub_rank_tab, "field 'mTabSl'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubRankFragment target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerVpr = null;
    target.mTabSl = null;
  }
}
