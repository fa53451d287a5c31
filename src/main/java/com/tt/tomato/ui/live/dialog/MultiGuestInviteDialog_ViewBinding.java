/*
 * Connects the invitation dialog's layout to MultiGuestInviteDialog. The constructor looks up each
 * required view in the inflated source and stores six of them in the dialog's fields. It routes
 * clicks from six views to the dialog's single onClick, which has to tell them apart by view id.
 * The clicked views are also kept here so unbind can detach their listeners. A second unbind
 * throws.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.CountDownAvatarView;

public class MultiGuestInviteDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private MultiGuestInviteDialog target;

  /**
   * Kept only so unbind can remove the listener; the same view object is also stored in the
   * dialog's mAvatarAv.
   */
  private View avatarView;

  private View micView;

  private View videoView;

  private View rejectView;

  private View audioSureView;

  private View audioRefuseView;

  @UiThread
  public MultiGuestInviteDialog_ViewBinding(final MultiGuestInviteDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.invite_av_avatar, "field 'mAvatarAv' and method 'onClick'");
    // castView checks that the found view is a CountDownAvatarView and fails with the field name
    // rather than a bare ClassCastException.
    target.mAvatarAv = Utils.castView(view, R.id.invite_av_avatar, "field 'mAvatarAv'", CountDownAvatarView.class);
    avatarView = view;
    // Every listener here passes the clicked view to the one onClick method, and the debouncing
    // base class drops a rapid repeat click before it reaches the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.invite_tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
    target.mSeatNum = Utils.findRequiredViewAsType(source, R.id.invite_tv_seat, "field 'mSeatNum'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.invite_by_mic, "field 'mMicFl' and method 'onClick'");
    target.mMicFl = Utils.castView(view, R.id.invite_by_mic, "field 'mMicFl'", FrameLayout.class);
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_by_video, "field 'mVideoFl' and method 'onClick'");
    target.mVideoFl = Utils.castView(view, R.id.invite_by_video, "field 'mVideoFl'", FrameLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAudioLL = Utils.findRequiredViewAsType(source, R.id.invite_audio_fl, "field 'mAudioLL'", LinearLayoutCompat.class);
    // The reject, audio confirm and audio refuse views have no field on the dialog; this listener
    // is their only link, and the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.invite_reject, "method 'onClick'");
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_audio_sure, "method 'onClick'");
    audioSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_audio_refuse, "method 'onClick'");
    audioRefuseView = view;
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
    MultiGuestInviteDialog target = this.target;
    // Checking and clearing target first makes a second unbind fail fast instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarAv = null;
    target.mUsernameTv = null;
    target.mSeatNum = null;
    target.mMicFl = null;
    target.mVideoFl = null;
    target.mAudioLL = null;

    // Removing each listener drops the reference from the view back to the dialog, so the dialog
    // is not held alive by views that outlive it.
    avatarView.setOnClickListener(null);
    avatarView = null;
    micView.setOnClickListener(null);
    micView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
    audioSureView.setOnClickListener(null);
    audioSureView = null;
    audioRefuseView.setOnClickListener(null);
    audioRefuseView = null;
  }
}
