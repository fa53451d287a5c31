/*
 * Binds a LinearLayoutCompat root, returned by getRoot with that type so callers avoid casting
 * from View.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class PopwProfileSettingBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootLayout;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }
}
