/*
 * Connects MeFragment's views to its fields and routes clicks on eighteen views to the fragment's
 * onViewClicked, then undoes both in unbind. The constructor looks up every view in the source
 * hierarchy and fails if one is absent or of the wrong type. Each clickable view is also kept in a
 * private field here, so unbind can detach its listener. Call the constructor once the layout is
 * inflated, and call unbind once, when the views go away; after unbind the fragment's view fields
 * are null.
 */
package com.tt.tomato.ui.me;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.me.widget.MeFeatureView;
import com.tt.tomato.ui.widget.AvatarView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses null to detect a second call.
   */
  private MeFragment target;

  /**
   * Each of these holds one clickable view only so unbind can remove its listener; none is read
   * anywhere else in this class.
   */
  private View settingsView;
  private View avatarView;
  private View boardcastView;
  private View guildView;
  private View anchorView;
  private View liveDataView;
  private View customerView;
  private View fansView;
  private View followView;
  private View editView;
  private View diamondView;
  private View vipClView;
  private View levelView;
  private View beanView;
  private View storeView;
  private View myItemsView;
  private View taskView;
  private View feedbackView;

  /**
   * Must run on the main thread with a fully inflated source, since every lookup is required and
   * throws on a missing id instead of returning null.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the same object is
    // cast into the field and also receives the listener.
    View view;
    // The quoted text only feeds the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.me_iv_settings, "field 'mSettingsIv' and method 'onViewClicked'");
    // castView fails if the found view is not an AppCompatImageView, rather than assigning a view
    // of the wrong type.
    target.mSettingsIv = Utils.castView(view, R.id.me_iv_settings, "field 'mSettingsIv'", AppCompatImageView.class);
    settingsView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same method with the clicked view, so
        // onViewClicked must tell the eighteen views apart itself, for example by id.
        target.onViewClicked(v);
      }
    });
    // These are display-only fields: each is found and typed in one step, with no listener
    // attached.
    target.mUidTv = Utils.findRequiredViewAsType(source, R.id.me_tv_uid, "field 'mUidTv'", AppCompatTextView.class);
    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.me_tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
    target.mVipLevelIv = Utils.findRequiredViewAsType(source, R.id.me_iv_vip_level, "field 'mVipLevelIv'", AppCompatImageView.class);
    // AvatarView is cast here, so the avatar id must point at that custom type in the layout.
    view = Utils.findRequiredView(source, R.id.me_av_avatar, "field 'mAvatarAv' and method 'onViewClicked'");
    target.mAvatarAv = Utils.castView(view, R.id.me_av_avatar, "field 'mAvatarAv'", AvatarView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.me_iv_gender, "field 'mGenderIv'", AppCompatImageView.class);
    target.mLevelIv = Utils.findRequiredViewAsType(source, R.id.me_iv_level, "field 'mLevelIv'", AppCompatImageView.class);
    // The count fields are only bound here; this class never writes their text.
    target.mFansCountTv = Utils.findRequiredViewAsType(source, R.id.me_tv_fans_count, "field 'mFansCountTv'", AppCompatTextView.class);
    target.mFollowCountTv = Utils.findRequiredViewAsType(source, R.id.me_tv_follow_count, "field 'mFollowCountTv'", AppCompatTextView.class);
    target.mBeansCountTv = Utils.findRequiredViewAsType(source, R.id.me_tv_beans_count, "field 'mBeansCountTv'", AppCompatTextView.class);
    target.mSendCountTv = Utils.findRequiredViewAsType(source, R.id.me_tv_send_count, "field 'mSendCountTv'", AppCompatTextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.me_tv_balance, "field 'mBalanceTv'", AppCompatTextView.class);
    target.mBeanTv = Utils.findRequiredViewAsType(source, R.id.me_tv_bean, "field 'mBeanTv'", AppCompatTextView.class);
    target.mBeanTipTv = Utils.findRequiredViewAsType(source, R.id.me_tv_bean_tip, "field 'mBeanTipTv'", AppCompatTextView.class);
    target.mBeanIv = Utils.findRequiredViewAsType(source, R.id.me_iv_bean, "field 'mBeanIv'", AppCompatImageView.class);
    // The five ids boardcast, guild, anchor, livedata and customer all bind to MeFeatureView
    // fields and also forward clicks.
    view = Utils.findRequiredView(source, R.id.me_tv_boardcast, "field 'mBoardcastTv' and method 'onViewClicked'");
    target.mBoardcastTv = Utils.castView(view, R.id.me_tv_boardcast, "field 'mBoardcastTv'", MeFeatureView.class);
    boardcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This cast types mGuildRl as MeFeatureView, like the other feature entries.
    view = Utils.findRequiredView(source, R.id.me_tv_guild, "field 'mGuildRl' and method 'onViewClicked'");
    target.mGuildRl = Utils.castView(view, R.id.me_tv_guild, "field 'mGuildRl'", MeFeatureView.class);
    guildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_tv_anchor, "field 'mAnchorTv' and method 'onViewClicked'");
    target.mAnchorTv = Utils.castView(view, R.id.me_tv_anchor, "field 'mAnchorTv'", MeFeatureView.class);
    anchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_tv_livedata, "field 'mLiveDataTv' and method 'onViewClicked'");
    target.mLiveDataTv = Utils.castView(view, R.id.me_tv_livedata, "field 'mLiveDataTv'", MeFeatureView.class);
    liveDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_tv_customer, "field 'mCustomerRl' and method 'onViewClicked'");
    target.mCustomerRl = Utils.castView(view, R.id.me_tv_customer, "field 'mCustomerRl'", MeFeatureView.class);
    customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mNoVipView must be a LinearLayoutCompat and mVipView a RelativeLayout, or binding fails.
    target.mVipBg = Utils.findRequiredViewAsType(source, R.id.me_bg_vip, "field 'mVipBg'", AppCompatImageView.class);
    target.mNoVipView = Utils.findRequiredViewAsType(source, R.id.me_no_vip, "field 'mNoVipView'", LinearLayoutCompat.class);
    target.mVipView = Utils.findRequiredViewAsType(source, R.id.me_vip, "field 'mVipView'", RelativeLayout.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.me_iv_vip, "field 'mVip'", AppCompatImageView.class);
    target.mVipTime = Utils.findRequiredViewAsType(source, R.id.me_tv_vip_validity, "field 'mVipTime'", AppCompatTextView.class);
    target.mTopBg = Utils.findRequiredViewAsType(source, R.id.me_top_bg, "field 'mTopBg'", AppCompatImageView.class);
    // Bound as a plain View with no type check, so any view type with these ids is accepted.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBarView'");
    target.mTitleBarView = Utils.findRequiredView(source, R.id.view_title_bar, "field 'mTitleBarView'");
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.me_scroll, "field 'mScroll'", NestedScrollView.class);
    // From here on, views get only a click listener: the description names just the method, and
    // this class's private field is the only place that keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.me_ll_fans, "method 'onViewClicked'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_ll_follow, "method 'onViewClicked'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_iv_edit, "method 'onViewClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Clicks on me_cl_diamond, me_vip_cl and me_cl_bean reach the same onViewClicked as the text
    // entries.
    view = Utils.findRequiredView(source, R.id.me_cl_diamond, "method 'onViewClicked'");
    diamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_vip_cl, "method 'onViewClicked'");
    vipClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // me_tv_level is a different id from me_iv_level, which is bound to mLevelIv above; only this
    // one is clickable.
    view = Utils.findRequiredView(source, R.id.me_tv_level, "method 'onViewClicked'");
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_cl_bean, "method 'onViewClicked'");
    beanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_tv_store, "method 'onViewClicked'");
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_tv_my_items, "method 'onViewClicked'");
    myItemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_tv_task, "method 'onViewClicked'");
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last listener. Adding a clickable view means adding a private field here and a
    // matching detach in unbind, or the listener stays on the view.
    view = Utils.findRequiredView(source, R.id.me_tv_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call once; it clears the fragment's view fields and removes the click listeners attached in
   * the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target already null and throws, rather than failing later on a null view
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard trips on a second call even if a later line
    // throws.
    this.target = null;

    // Nulling these lets the fragment outlive its view hierarchy without holding on to the old
    // views.
    target.mSettingsIv = null;
    target.mUidTv = null;
    target.mUsernameTv = null;
    target.mVipLevelIv = null;
    target.mAvatarAv = null;
    target.mGenderIv = null;
    target.mLevelIv = null;
    target.mFansCountTv = null;
    target.mFollowCountTv = null;
    target.mBeansCountTv = null;
    target.mSendCountTv = null;
    target.mBalanceTv = null;
    target.mBeanTv = null;
    target.mBeanTipTv = null;
    target.mBeanIv = null;
    target.mBoardcastTv = null;
    target.mGuildRl = null;
    target.mAnchorTv = null;
    target.mLiveDataTv = null;
    target.mCustomerRl = null;
    target.mVipBg = null;
    target.mNoVipView = null;
    target.mVipView = null;
    target.mVip = null;
    target.mVipTime = null;
    target.mTopBg = null;
    target.mStatusBarView = null;
    target.mTitleBarView = null;
    target.mScroll = null;

    // Each anonymous listener captured target, so removing it from the view drops that reference;
    // the view field is nulled right after, since this class no longer needs the view.
    settingsView.setOnClickListener(null);
    settingsView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    boardcastView.setOnClickListener(null);
    boardcastView = null;
    guildView.setOnClickListener(null);
    guildView = null;
    anchorView.setOnClickListener(null);
    anchorView = null;
    liveDataView.setOnClickListener(null);
    liveDataView = null;
    customerView.setOnClickListener(null);
    customerView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    followView.setOnClickListener(null);
    followView = null;
    editView.setOnClickListener(null);
    editView = null;
    diamondView.setOnClickListener(null);
    diamondView = null;
    vipClView.setOnClickListener(null);
    vipClView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    beanView.setOnClickListener(null);
    beanView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    myItemsView.setOnClickListener(null);
    myItemsView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
