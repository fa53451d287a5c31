/*
 * Assigns DiamondInsufficientDialog's recharge and cancel text views from a layout and nulls them
 * again on unbind. The click listeners are set by the dialog itself, so this class touches only
 * the two fields.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class DiamondInsufficientDialog_ViewBinding implements Unbinder {
  private DiamondInsufficientDialog target;

  @UiThread
  public DiamondInsufficientDialog_ViewBinding(DiamondInsufficientDialog target, View source) {
    this.target = target;

    target.mRechargeTv = Utils.findRequiredViewAsType(source, R.id.diamond_insufficient_tv_recharge, "field 'mRechargeTv'", AppCompatTextView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.diamond_insufficient_tv_cancel, "field 'mCancelTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiamondInsufficientDialog target = this.target;
    // The null check makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechargeTv = null;
    target.mCancelTv = null;
  }
}
