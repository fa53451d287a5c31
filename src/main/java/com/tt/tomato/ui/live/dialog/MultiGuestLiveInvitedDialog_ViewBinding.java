/*
 * Connects the invited sheet's layout to MultiGuestLiveInvitedDialog. It stores the avatar,
 * progress, username and tips views in the dialog. The refuse, join-audio and join-video views
 * feed the dialog's shared onClick. Those three views are kept here only so unbind can detach
 * their listeners.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.MultiGuestLiveInvitedProgressView;

public class MultiGuestLiveInvitedDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding was already released.
   */
  private MultiGuestLiveInvitedDialog target;

  /**
   * The button views have no matching field on the dialog, so these references are the only way to
   * reach them at unbind time.
   */
  private View refuseView;

  private View joinAudioView;

  private View joinVideoView;

  @UiThread
  public MultiGuestLiveInvitedDialog_ViewBinding(final MultiGuestLiveInvitedDialog target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_invited_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    target.mProgressPv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_invited_pv_progress, "field 'mProgressPv'", MultiGuestLiveInvitedProgressView.class);
    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_invited_tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_invited_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
    View view;
    // The description names only the method, since this view is bound for its click and not stored
    // on the dialog.
    view = Utils.findRequiredView(source, R.id.multi_guestlive_invited_tv_refuse, "method 'onClick'");
    refuseView = view;
    // All three listeners forward the same way; the dialog branches on the view id, and the
    // debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_guestlive_invited_tv_join_audio, "method 'onClick'");
    joinAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_guestlive_invited_tv_join_video, "method 'onClick'");
    joinVideoView = view;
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
    MultiGuestLiveInvitedDialog target = this.target;
    // Clearing target before the views makes a repeated unbind fail fast with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mProgressPv = null;
    target.mUsernameTv = null;
    target.mTipsTv = null;

    // Removing the listeners drops each view's reference back to the dialog.
    refuseView.setOnClickListener(null);
    refuseView = null;
    joinAudioView.setOnClickListener(null);
    joinAudioView = null;
    joinVideoView.setOnClickListener(null);
    joinVideoView = null;
  }
}
