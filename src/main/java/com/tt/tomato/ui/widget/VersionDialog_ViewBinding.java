/*
 * Connects VersionDialog's three text view fields to views found by ID in the inflated layout and
 * clears them again on unbind. Each lookup requires the view to exist and be an AppCompatTextView.
 * unbind may be called only once and throws on a second call.
 */
package com.tt.tomato.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class VersionDialog_ViewBinding implements Unbinder {
  private VersionDialog target;

  @UiThread
  public VersionDialog_ViewBinding(VersionDialog target, View source) {
    this.target = target;

    target.updateInfoTv = Utils.findRequiredViewAsType(source, R.id.update_info_tv, "field 'updateInfoTv'", AppCompatTextView.class);
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'updateTv'", AppCompatTextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind fails the check above.
    this.target = null;

    target.updateInfoTv = null;
    target.updateTv = null;
    target.cancelTv = null;
  }
}
