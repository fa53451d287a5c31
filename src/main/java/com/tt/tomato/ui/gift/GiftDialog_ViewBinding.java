/*
 * Wires the views of an inflated gift dialog layout into the fields of a GiftDialog and sends
 * clicks on four of those views to its onClick. The constructor looks up every view by id, fills
 * the target's fields and attaches debounced click listeners. It keeps the clicked views in its
 * own fields so that unbind can later detach those listeners. The binding is one-shot: unbind
 * clears everything and cannot be called again.
 */
package com.tt.tomato.ui.gift;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

import org.libpag.PAGImageView;

public class GiftDialog_ViewBinding implements Unbinder
{
  /**
   * Non-null only while bound; unbind uses it as the "still bound" flag.
   */
  private GiftDialog target;
  /**
   * Kept only so unbind can remove the listener; the diamond and VIP layouts have no field on the
   * target, so these are their sole references.
   */
  private View packageIconView;
  private View allIconView;
  private View diamondLayoutView;
  private View vipLayoutView;
  
  @UiThread
  public GiftDialog_ViewBinding(final GiftDialog target, final View view) {
    this.target = target;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mLoadingPbr = Utils.findRequiredViewAsType(view, R.id.pb_loading, "field 'mLoadingPbr'", ProgressBar.class);
    target.mDiamondTv = Utils.findRequiredViewAsType(view, R.id.tv_diamond, "field 'mDiamondTv'", AppCompatTextView.class);
    target.mVipPAG = Utils.findRequiredViewAsType(view, R.id.pag_vip, "field 'mVipPAG'", PAGImageView.class);
    target.mVipTv = Utils.findRequiredViewAsType(view, R.id.tv_vip_state, "field 'mVipTv'", AppCompatTextView.class);
    target.mTabSl = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabSl'", SlidingTabLayout.class);
    // Looked up as a plain View first, so the same instance receives both the typed field and the
    // listener.
    final View packageView = Utils.findRequiredView(view, R.id.iv_package, "field 'mPackageIv' and method 'onClick'");
    target.mPackageIv = Utils.castView(packageView, R.id.iv_package, "field 'mPackageIv'", AppCompatImageView.class);
    this.packageIconView = packageView;
    // All four listeners call the same target.onClick, which must tell the sources apart by view
    // id.
    packageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.onClick(view);
      }
    });
    target.mContainerVpr = Utils.findRequiredViewAsType(view, R.id.vp_main, "field 'mContainerVpr'", RtlViewPager.class);
    target.mContainerFl = Utils.findRequiredViewAsType(view, R.id.fl_main, "field 'mContainerFl'", FrameLayout.class);
    target.mMultiGuestLiveSeatLl = Utils.findRequiredViewAsType(view, R.id.cl_target, "field 'mMultiGuestLiveSeatLl'", ConstraintLayout.class);
    target.mSeatRv = Utils.findRequiredViewAsType(view, R.id.rv_target, "field 'mSeatRv'", RecyclerView.class);
    final View allView = Utils.findRequiredView(view, R.id.iv_all, "field 'mAllIv' and method 'onClick'");
    target.mAllIv = Utils.castView(allView, R.id.iv_all, "field 'mAllIv'", AppCompatImageView.class);
    this.allIconView = allView;
    allView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.onClick(view);
      }
    });
    // Bound for the click only; no target field is set.
    final View diamondView = Utils.findRequiredView(view, R.id.ll_diamond, "method 'onClick'");
    this.diamondLayoutView = diamondView;
    diamondView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.onClick(view);
      }
    });
    final View vipView = Utils.findRequiredView(view, R.id.fl_vip, "method 'onClick'");
    this.vipLayoutView = vipView;
    vipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view) {
        target.onClick(view);
      }
    });
  }
  
  @CallSuper
  @Override
  public void unbind() {
    final GiftDialog target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a failure further down still leaves the binding marked as
    // released.
    this.target = null;
    target.mLoadingPbr = null;
    target.mDiamondTv = null;
    target.mVipPAG = null;
    target.mVipTv = null;
    target.mTabSl = null;
    target.mPackageIv = null;
    target.mContainerVpr = null;
    target.mContainerFl = null;
    target.mMultiGuestLiveSeatLl = null;
    target.mSeatRv = null;
    target.mAllIv = null;
    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the dialog reachable.
    this.packageIconView.setOnClickListener(null);
    this.packageIconView = null;
    this.allIconView.setOnClickListener(null);
    this.allIconView = null;
    this.diamondLayoutView.setOnClickListener(null);
    this.diamondLayoutView = null;
    this.vipLayoutView.setOnClickListener(null);
    this.vipLayoutView = null;
  }
}
