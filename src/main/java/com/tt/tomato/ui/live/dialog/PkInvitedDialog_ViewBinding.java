/*
 * Connects PkInvitedDialog's annotated fields and click handler to the views of an inflated
 * layout, and undoes this on unbind. The constructor looks up each id as a required view of the
 * expected type, so a missing or mistyped view throws with the field name in its message. The
 * refuse and accept views get listeners that forward to target.onClick, and they are kept here so
 * unbind can detach them.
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
import com.tt.tomato.ui.widget.PkInviteProgressView;

public class PkInvitedDialog_ViewBinding implements Unbinder {
  private PkInvitedDialog target;

  private View refuseView;
  private View acceptView;

  @UiThread
  public PkInvitedDialog_ViewBinding(PkInvitedDialog target, View source) {
    this.target = target;

    target.mProgressPv = Utils.findRequiredViewAsType(source, R.id.pk_invited_pv_progress, "field 'mProgressPv'", PkInviteProgressView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.pk_invited_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.pk_invited_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pk_invited_tv_refuse, "field 'mRefuseTv' and method 'onClick'");
    target.mRefuseTv = Utils.castView(view, R.id.pk_invited_tv_refuse, "field 'mRefuseTv'", AppCompatTextView.class);
    refuseView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_invited_tv_accept, "field 'mAcceptTv' and method 'onClick'");
    target.mAcceptTv = Utils.castView(view, R.id.pk_invited_tv_accept, "field 'mAcceptTv'", AppCompatTextView.class);
    acceptView = view;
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
    PkInvitedDialog target = this.target;
    // unbind works only once; a second call throws because target is already cleared. Afterward,
    // every bound field in the dialog is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressPv = null;
    target.mAvatarIv = null;
    target.mTipsTv = null;
    target.mRefuseTv = null;
    target.mAcceptTv = null;

    refuseView.setOnClickListener(null);
    refuseView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
