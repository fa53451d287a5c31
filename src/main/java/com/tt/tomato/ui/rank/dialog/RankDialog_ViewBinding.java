/*
 * Connects RankDialog to its inflated layout. The constructor looks up the tab strip, pager and
 * close button in the source view, stores the first two in the dialog's fields, and routes close
 * clicks to onClick through a debouncing listener. unbind clears these references once; a second
 * call throws IllegalStateException.
 */
package com.tt.tomato.ui.rank.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class RankDialog_ViewBinding implements Unbinder {
  private RankDialog target;

  private View closeView;

  @UiThread
  public RankDialog_ViewBinding(final RankDialog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has a
    // different type.
    target.mTabSl = Utils.findRequiredViewAsType(source, R.id.rank_sl_tab, "field 'mTabSl'", SlidingTabLayout.class);
    target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.rank_vpr_pager, "field 'mPagerVpr'", RtlViewPager.class);
    closeView = Utils.findRequiredView(source, R.id.rank_close, "method 'onClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.mTabSl = null;
    target.mPagerVpr = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
