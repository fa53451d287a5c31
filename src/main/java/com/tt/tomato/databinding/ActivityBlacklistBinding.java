/*
 * Exposes a LinearLayout as this binding's root view through getRoot, the single method
 * ViewBinding declares.
 */
package com.tt.tomato.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityBlacklistBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
