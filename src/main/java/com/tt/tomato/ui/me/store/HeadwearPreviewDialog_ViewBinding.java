/*
 * Binds four views of a HeadwearPreviewDialog from its root view into the dialog's fields and
 * routes clicks on the exit view to the dialog's onClick. The constructor does every lookup at
 * once and fails on a missing or wrongly typed view; unbind reverses the work and may run only
 * once per binding.
 */
package com.tt.tomato.ui.me.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;

public class HeadwearPreviewDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private HeadwearPreviewDialog target;

  /**
   * Kept so unbind can detach the exit view's listener.
   */
  private View view1;

  @UiThread
  public HeadwearPreviewDialog_ViewBinding(final HeadwearPreviewDialog target, View source) {
    this.target = target;

    View view;
    target.mAvatarAv = Utils.findRequiredViewAsType(source, R.id.headwear_preview_av_avatar, "field 'mAvatarAv'", AvatarView.class);
    target.mShoulderLl = Utils.findRequiredViewAsType(source, R.id.headwear_preview_ll_shoulder, "field 'mShoulderLl'", LinearLayoutCompat.class);
    target.mLeftShoulderIv = Utils.findRequiredViewAsType(source, R.id.headwear_preview_iv_left_shoulder, "field 'mLeftShoulderIv'", AppCompatImageView.class);
    target.mRightShoulderIv = Utils.findRequiredViewAsType(source, R.id.headwear_preview_iv_right_shoulder, "field 'mRightShoulderIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.headwear_preview_tv_exit, "method 'onClick'");
    view1 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadwearPreviewDialog target = this.target;
    // A second unbind fails here, before the already nulled view1 is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarAv = null;
    target.mShoulderLl = null;
    target.mLeftShoulderIv = null;
    target.mRightShoulderIv = null;

    view1.setOnClickListener(null);
    view1 = null;
  }
}
