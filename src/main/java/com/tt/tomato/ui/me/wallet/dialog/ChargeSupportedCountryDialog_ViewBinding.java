/*
 * Fills the dialog's mCountryRv field with the RecyclerView found in the inflated layout, and
 * clears it again on unbind so the dialog no longer references the view.
 */
package com.tt.tomato.ui.me.wallet.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class ChargeSupportedCountryDialog_ViewBinding implements Unbinder {
  private ChargeSupportedCountryDialog target;

  @UiThread
  public ChargeSupportedCountryDialog_ViewBinding(ChargeSupportedCountryDialog target, View source) {
    this.target = target;

    // The lookup throws if the layout has no view with this id or that view is not a RecyclerView.
    target.mCountryRv = Utils.findRequiredViewAsType(source, R.id.charge_supported_country_rv_country, "field 'mCountryRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeSupportedCountryDialog target = this.target;
    // The target is nulled below, so a second unbind on the same instance throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryRv = null;
  }
}
