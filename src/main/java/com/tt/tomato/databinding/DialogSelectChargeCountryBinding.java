/*
 * Holds a FrameLayout as the dialog's root view and returns it from getRoot to meet the
 * ViewBinding contract.
 */
package com.tt.tomato.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogSelectChargeCountryBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
