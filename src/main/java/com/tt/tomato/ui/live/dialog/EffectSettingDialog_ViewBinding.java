/*
 * Binds and clears the effect dialog's list field for ButterKnife: the constructor finds the
 * RecyclerView by id in the inflated view, and unbind sets it back to null.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class EffectSettingDialog_ViewBinding implements Unbinder {
  private EffectSettingDialog target;

  @UiThread
  public EffectSettingDialog_ViewBinding(EffectSettingDialog target, View source) {
    this.target = target;

    target.mEffectRv = Utils.findRequiredViewAsType(source, R.id.effect_rv, "field 'mEffectRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EffectSettingDialog target = this.target;
    // Dropping the target first makes a second unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEffectRv = null;
  }
}
