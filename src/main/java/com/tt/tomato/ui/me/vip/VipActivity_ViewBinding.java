/*
 * Assigns VipActivity's view fields from the given root and sends taps on the VIP and SVIP tabs,
 * the open button, back and help to the activity's single onClick method. Each listener is a
 * DebouncingOnClickListener, which ignores clicks that come in quick succession. unbind sets the
 * fields to null and detaches every listener; it may run only once per binding, and a second call
 * throws.
 */
package com.tt.tomato.ui.me.vip;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * The five clickable views are kept here so that unbind can detach their listeners. Back and
   * help have no field on the activity, so these are the only references to them.
   */
  private View vipTvView;
  private View sVipTvView;
  private View openTvView;
  private View backView;
  private View helpView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, and the message names the field or method involved.
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.vip_rl_title, "field 'mTitleRl'", RelativeLayout.class);
    target.mBg = Utils.findRequiredView(source, R.id.vip_bg, "field 'mBg'");
    View view;
    // A view that is both a field and a click target is looked up once, cast for the field and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.vip_tv_vip, "field 'mVipTv' and method 'onClick'");
    target.mVipTv = Utils.castView(view, R.id.vip_tv_vip, "field 'mVipTv'", AppCompatTextView.class);
    vipTvView = view;
    // Every listener forwards to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_tv_svip, "field 'mSVipTv' and method 'onClick'");
    target.mSVipTv = Utils.castView(view, R.id.vip_tv_svip, "field 'mSVipTv'", AppCompatTextView.class);
    sVipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAvatarAv = Utils.findRequiredViewAsType(source, R.id.vip_av_avatar, "field 'mAvatarAv'", AvatarView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.vip_tv_state, "field 'mStateTv'", AppCompatTextView.class);
    target.mCarRl = Utils.findRequiredViewAsType(source, R.id.vip_rl_car, "field 'mCarRl'", RelativeLayout.class);
    target.mMedalTv = Utils.findRequiredViewAsType(source, R.id.vip_tv_medal, "field 'mMedalTv'", AppCompatTextView.class);
    target.mHeadwearTv = Utils.findRequiredViewAsType(source, R.id.vip_tv_headwear, "field 'mHeadwearTv'", AppCompatTextView.class);
    target.mTicketDiscountTv = Utils.findRequiredViewAsType(source, R.id.vip_tv_ticket_disccount_count, "field 'mTicketDiscountTv'", AppCompatTextView.class);
    target.mMedalItemIv = Utils.findRequiredViewAsType(source, R.id.vip_iv_medal_item, "field 'mMedalItemIv'", AppCompatImageView.class);
    target.mHeadwearItemIv = Utils.findRequiredViewAsType(source, R.id.vip_iv_headwear_item, "field 'mHeadwearItemIv'", AppCompatImageView.class);
    target.mEntryItemIv = Utils.findRequiredViewAsType(source, R.id.vip_iv_entry_item, "field 'mEntryItemIv'", AppCompatImageView.class);
    target.mBubbleItemIv = Utils.findRequiredViewAsType(source, R.id.vip_iv_bubble_item, "field 'mBubbleItemIv'", AppCompatImageView.class);
    target.mGiftItemIv = Utils.findRequiredViewAsType(source, R.id.vip_iv_gift_item, "field 'mGiftItemIv'", AppCompatImageView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.vip_tv_price, "field 'mPriceTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip_tv_open, "field 'mOpenTv' and method 'onClick'");
    target.mOpenTv = Utils.castView(view, R.id.vip_tv_open, "field 'mOpenTv'", AppCompatTextView.class);
    openTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and help only take clicks, so the description for the lookup names just the method.
    view = Utils.findRequiredView(source, R.id.vip_iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_iv_help, "method 'onClick'");
    helpView = view;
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
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a repeated unbind fails at the null check instead of
    // clearing everything twice.
    this.target = null;

    target.mTitleRl = null;
    target.mBg = null;
    target.mVipTv = null;
    target.mSVipTv = null;
    target.mAvatarAv = null;
    target.mStateTv = null;
    target.mCarRl = null;
    target.mMedalTv = null;
    target.mHeadwearTv = null;
    target.mTicketDiscountTv = null;
    target.mMedalItemIv = null;
    target.mHeadwearItemIv = null;
    target.mEntryItemIv = null;
    target.mBubbleItemIv = null;
    target.mGiftItemIv = null;
    target.mPriceTv = null;
    target.mOpenTv = null;

    // Detaching each listener removes the view's reference to the activity through the anonymous
    // listener class.
    vipTvView.setOnClickListener(null);
    vipTvView = null;
    sVipTvView.setOnClickListener(null);
    sVipTvView = null;
    openTvView.setOnClickListener(null);
    openTvView = null;
    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
