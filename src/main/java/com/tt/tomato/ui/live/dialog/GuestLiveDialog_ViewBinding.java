/*
 * Connects GuestLiveDialog's annotated fields to views inside the inflated layout and sends taps
 * on the four clickable ones to its onClick. The constructor looks up each id in the source view
 * and casts it. It keeps the clickable views in its own fields so that unbind can later detach
 * their listeners. unbind then nulls every view field, both on the dialog and here. The dialog
 * creates this binding through ButterKnife.bind in onCreateDialog and releases it through the
 * Unbinder in onDestroyView.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;

public class GuestLiveDialog_ViewBinding implements Unbinder {
  private GuestLiveDialog target;

  private View hangupView;

  private View actionView;

  private View joinAudioView;

  private View joinVideoView;

  /**
   * Each quoted description goes into the exception thrown when an id is missing or the view has a
   * different type, so a layout mismatch fails right here at bind time.
   */
  @UiThread
  public GuestLiveDialog_ViewBinding(final GuestLiveDialog target, View source) {
    this.target = target;

    View view;
    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.guestlive_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mConnectedLl = Utils.findRequiredViewAsType(source, R.id.guestlive_ll_connected, "field 'mConnectedLl'", LinearLayoutCompat.class);
    target.mAvatarAv = Utils.findRequiredViewAsType(source, R.id.guestlive_av_avatar, "field 'mAvatarAv'", AvatarView.class);
    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.guestlive_tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
    // A clickable view is first found without a type, so the same reference can be cast into the
    // dialog's field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.guestlive_tv_hangup, "field 'mHangupTv' and method 'onClick'");
    target.mHangupTv = Utils.castView(view, R.id.guestlive_tv_hangup, "field 'mHangupTv'", AppCompatTextView.class);
    hangupView = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has already handled,
    // so a double tap on a button starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWaitingTv = Utils.findRequiredViewAsType(source, R.id.guestlive_tv_waiting, "field 'mWaitingTv'", AppCompatTextView.class);
    target.mWaitingRv = Utils.findRequiredViewAsType(source, R.id.guestlive_rv_waiting, "field 'mWaitingRv'", RecyclerView.class);
    target.mActionRl = Utils.findRequiredViewAsType(source, R.id.guestlive_rl_action, "field 'mActionRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.guestlive_tv_action, "field 'mActionTv' and method 'onClick'");
    target.mActionTv = Utils.castView(view, R.id.guestlive_tv_action, "field 'mActionTv'", AppCompatTextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guestlive_tv_join_audio, "field 'mJoinAudioTv' and method 'onClick'");
    target.mJoinAudioTv = Utils.castView(view, R.id.guestlive_tv_join_audio, "field 'mJoinAudioTv'", AppCompatTextView.class);
    joinAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guestlive_tv_join_video, "field 'mJoinVideoTv' and method 'onClick'");
    target.mJoinVideoTv = Utils.castView(view, R.id.guestlive_tv_join_video, "field 'mJoinVideoTv'", AppCompatTextView.class);
    joinVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadingPbr = Utils.findRequiredViewAsType(source, R.id.guestlive_pbr_loading, "field 'mLoadingPbr'", ProgressBar.class);
  }

  /**
   * Can run only once. target is cleared first, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuestLiveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.mConnectedLl = null;
    target.mAvatarAv = null;
    target.mUsernameTv = null;
    target.mHangupTv = null;
    target.mWaitingTv = null;
    target.mWaitingRv = null;
    target.mActionRl = null;
    target.mActionTv = null;
    target.mJoinAudioTv = null;
    target.mJoinVideoTv = null;
    target.mLoadingPbr = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // dialog.
    hangupView.setOnClickListener(null);
    hangupView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    joinAudioView.setOnClickListener(null);
    joinAudioView = null;
    joinVideoView.setOnClickListener(null);
    joinVideoView = null;
  }
}
