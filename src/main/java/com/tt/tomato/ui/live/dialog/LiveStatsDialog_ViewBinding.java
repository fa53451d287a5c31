/*
 * Binds ten views from the dialog's layout, nine text views and one progress bar, into the
 * matching fields of a LiveStatsDialog when the binding is constructed. unbind() later sets those
 * fields back to null, so the dialog stops holding the views. Each binding can be unbound only
 * once.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class LiveStatsDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private LiveStatsDialog target;

  @UiThread
  public LiveStatsDialog_ViewBinding(LiveStatsDialog target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and to have the given type, otherwise
    // ButterKnife throws, using the quoted text to name the failing field in the message.
    target.mYesterdayTv = Utils.findRequiredViewAsType(source, R.id.live_stats_tv_yesterday, "field 'mYesterdayTv'", AppCompatTextView.class);
    target.mTodayTv = Utils.findRequiredViewAsType(source, R.id.live_stats_tv_today, "field 'mTodayTv'", AppCompatTextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.live_stats_tv_duration, "field 'mDurationTv'", AppCompatTextView.class);
    target.mCurrentDurationTv = Utils.findRequiredViewAsType(source, R.id.live_stats_tv_duration_current, "field 'mCurrentDurationTv'", AppCompatTextView.class);
    target.mNewFansTv = Utils.findRequiredViewAsType(source, R.id.live_stats_tv_new_fans, "field 'mNewFansTv'", AppCompatTextView.class);
    target.mIncomeTv = Utils.findRequiredViewAsType(source, R.id.live_stats_tv_income, "field 'mIncomeTv'", AppCompatTextView.class);
    target.mGiftIncomeTv = Utils.findRequiredViewAsType(source, R.id.live_stats_tv_gift_income, "field 'mGiftIncomeTv'", AppCompatTextView.class);
    target.mTicketIncomeTv = Utils.findRequiredViewAsType(source, R.id.live_stats_tv_ticket_income, "field 'mTicketIncomeTv'", AppCompatTextView.class);
    target.mRewardIncomeTv = Utils.findRequiredViewAsType(source, R.id.live_stats_tv_reward_income, "field 'mRewardIncomeTv'", AppCompatTextView.class);
    target.mLoadingPbr = Utils.findRequiredViewAsType(source, R.id.live_stats_pbr_loading, "field 'mLoadingPbr'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStatsDialog target = this.target;
    // The target reference is cleared before the fields, so a repeated call fails here instead of
    // clearing an already cleared dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYesterdayTv = null;
    target.mTodayTv = null;
    target.mDurationTv = null;
    target.mCurrentDurationTv = null;
    target.mNewFansTv = null;
    target.mIncomeTv = null;
    target.mGiftIncomeTv = null;
    target.mTicketIncomeTv = null;
    target.mRewardIncomeTv = null;
    target.mLoadingPbr = null;
  }
}
