/*
 * Binds PkInviteDialog's SVGA view, two images, tips text and the cancel and retry buttons into
 * its fields, and routes debounced clicks on both buttons to onClick. The two button views are
 * kept so unbind can clear their listeners; unbind nulls every field and throws if called a second
 * time.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;

public class PkInviteDialog_ViewBinding implements Unbinder {
  private PkInviteDialog target;

  /**
   * Held so unbind can clear the click listener on this exact view.
   */
  private View cancelView;

  private View retryView;

  @UiThread
  public PkInviteDialog_ViewBinding(final PkInviteDialog dialog, View source) {
    target = dialog;

    dialog.mInviteSiv = Utils.findRequiredViewAsType(source, R.id.pk_invite_siv_invite, "field 'mInviteSiv'", SVGAImageView.class);
    dialog.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.pk_invite_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    dialog.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.pk_invite_iv_empty, "field 'mEmptyIv'", AppCompatImageView.class);
    dialog.mTipsTv = Utils.findRequiredViewAsType(source, R.id.pk_invite_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
    View view;
    // The same view becomes both the mCancelTv field and the click source, so there is one lookup
    // for both roles.
    view = Utils.findRequiredView(source, R.id.pk_invite_tv_cancel, "field 'mCancelTv' and method 'onClick'");
    dialog.mCancelTv = Utils.castView(view, R.id.pk_invite_tv_cancel, "field 'mCancelTv'", AppCompatTextView.class);
    cancelView = view;
    // Both buttons share onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_invite_tv_retry, "field 'mRetryTv' and method 'onClick'");
    dialog.mRetryTv = Utils.castView(view, R.id.pk_invite_tv_retry, "field 'mRetryTv'", AppCompatTextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkInviteDialog target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteSiv = null;
    target.mAvatarIv = null;
    target.mEmptyIv = null;
    target.mTipsTv = null;
    target.mCancelTv = null;
    target.mRetryTv = null;

    // Listeners are cleared before the references are dropped so that clicks can no longer reach
    // the unbound dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
