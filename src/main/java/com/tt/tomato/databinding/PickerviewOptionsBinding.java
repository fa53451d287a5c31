/*
 * Stores a LinearLayout root and returns it from getRoot; the binding exposes no child view
 * fields.
 */
package com.tt.tomato.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PickerviewOptionsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
