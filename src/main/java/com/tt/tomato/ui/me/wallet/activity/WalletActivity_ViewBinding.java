/*
 * Connects the wallet screen's layout to the fields and click handling of a WalletActivity. The
 * constructor looks up every view in the source view, stores the typed results in the activity's
 * fields and attaches debounced listeners to five views. Each listener forwards to the activity's
 * single onClick. The five clickable views are also kept here, so unbind can later remove their
 * listeners and clear the activity's fields. The constructor must run first, and unbind may then
 * run only once.
 */
package com.tt.tomato.ui.me.wallet.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.banner.RechargeBannerView;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which lets a second unbind be detected.
   */
  private WalletActivity target;

  /**
   * These five view references exist only so unbind can remove the click listeners; the activity
   * does not receive them.
   */
  private View viewCountryTv;

  private View viewFeedbackTv;

  private View viewRecordBtn;

  private View viewRechargeBannerClose;

  private View viewBackImg;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the member in that error.
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
    target.mWalletAmountTv = Utils.findRequiredViewAsType(source, R.id.balance_amount_tv, "field 'mWalletAmountTv'", AppCompatTextView.class);
    target.mChannelRl = Utils.findRequiredViewAsType(source, R.id.charge_channel_rl, "field 'mChannelRl'", RelativeLayout.class);
    // country_tv is both a field and a click target, so it is found once, then cast for the field,
    // and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.country_tv, "field 'mCountryTv' and method 'onClick'");
    target.mCountryTv = Utils.castView(view, R.id.country_tv, "field 'mCountryTv'", AppCompatTextView.class);
    viewCountryTv = view;
    // Every listener passes the clicked view on, so the activity tells the five targets apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTabSl = Utils.findRequiredViewAsType(source, R.id.channel_sl_tab, "field 'mTabSl'", SlidingTabLayout.class);
    target.mPagerVpr = Utils.findRequiredViewAsType(source, R.id.channel_pager, "field 'mPagerVpr'", RtlViewPager.class);
    target.mBillingRv = Utils.findRequiredViewAsType(source, R.id.billing_rv, "field 'mBillingRv'", RecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", AppCompatTextView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.recharge_banner, "field 'mBannerView'", RechargeBannerView.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.recharge_banner_fl, "field 'mBannerLayout'", FrameLayout.class);
    // Only a listener is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.feedback_tv, "method 'onClick'");
    viewFeedbackTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_btn, "method 'onClick'");
    viewRecordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_banner_close, "method 'onClick'");
    viewRechargeBannerClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    viewBackImg = view;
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
    WalletActivity target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRl = null;
    target.mWalletAmountTv = null;
    target.mChannelRl = null;
    target.mCountryTv = null;
    target.mTabSl = null;
    target.mPagerVpr = null;
    target.mBillingRv = null;
    target.mEmptyTv = null;
    target.mBannerView = null;
    target.mBannerLayout = null;

    // Removing the listeners drops the anonymous objects that capture target, so the bound views
    // no longer reach the activity.
    viewCountryTv.setOnClickListener(null);
    viewCountryTv = null;
    viewFeedbackTv.setOnClickListener(null);
    viewFeedbackTv = null;
    viewRecordBtn.setOnClickListener(null);
    viewRecordBtn = null;
    viewRechargeBannerClose.setOnClickListener(null);
    viewRechargeBannerClose = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
