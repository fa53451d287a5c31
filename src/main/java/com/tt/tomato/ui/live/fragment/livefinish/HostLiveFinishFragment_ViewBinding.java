/*
 * Assigns each view field of the finish fragment by id and sends clicks on the MVP avatar and the
 * quit icon to its onClick. unbind nulls every field and removes both click listeners. The avatar
 * is both a field and a click target, while the quit icon has no field and is kept only so its
 * listener can be removed. The first unbind clears target, so a second call throws.
 */
package com.tt.tomato.ui.live.fragment.livefinish;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class HostLiveFinishFragment_ViewBinding implements Unbinder {
  private HostLiveFinishFragment target;

  /**
   * Held only so unbind can remove the avatar's click listener.
   */
  private View mvpAvatarView;

  private View quitView;

  @UiThread
  public HostLiveFinishFragment_ViewBinding(final HostLiveFinishFragment target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_title, "field 'mTitleTv'", AppCompatTextView.class);
    target.mStatisticsLl = Utils.findRequiredViewAsType(source, R.id.live_finish_ll_statistic, "field 'mStatisticsLl'", LinearLayoutCompat.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.live_finish_iv_cover, "field 'mCoverIv'", AppCompatImageView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_duration, "field 'mDurationTv'", AppCompatTextView.class);
    target.mAudienceTv = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_audience, "field 'mAudienceTv'", AppCompatTextView.class);
    target.mProfitTv = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_profit, "field 'mProfitTv'", AppCompatTextView.class);
    target.mNewFansTv = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_new_fans, "field 'mNewFansTv'", AppCompatTextView.class);
    View view;
    // Found without a type check first, so the same view can be cast for the field and also given
    // the listener.
    view = Utils.findRequiredView(source, R.id.live_finish_iv_mvp_avatar, "field 'mMvpAvatarIv' and method 'onClick'");
    target.mMvpAvatarIv = Utils.castView(view, R.id.live_finish_iv_mvp_avatar, "field 'mMvpAvatarIv'", AppCompatImageView.class);
    mvpAvatarView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMvpNameTv = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_mvp_name, "field 'mMvpNameTv'", AppCompatTextView.class);
    target.mMvpBeanTv = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_mvp_bean, "field 'mMvpBeanTv'", AppCompatTextView.class);
    target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.live_finish_tv_follow, "field 'mFollowTv'", AppCompatTextView.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBarView'");
    target.mMvpRootRl = Utils.findRequiredViewAsType(source, R.id.live_finish_rl_mvp_root, "field 'mMvpRootRl'", RelativeLayout.class);
    // The quit icon is only a click target; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.live_finish_iv_quit, "method 'onClick'");
    quitView = view;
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
    HostLiveFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mStatisticsLl = null;
    target.mCoverIv = null;
    target.mDurationTv = null;
    target.mAudienceTv = null;
    target.mProfitTv = null;
    target.mNewFansTv = null;
    target.mMvpAvatarIv = null;
    target.mMvpNameTv = null;
    target.mMvpBeanTv = null;
    target.mFollowTv = null;
    target.mStatusBarView = null;
    target.mMvpRootRl = null;

    // Removing the listeners means these views no longer reach the fragment through
    // target.onClick.
    mvpAvatarView.setOnClickListener(null);
    mvpAvatarView = null;
    quitView.setOnClickListener(null);
    quitView = null;
  }
}
