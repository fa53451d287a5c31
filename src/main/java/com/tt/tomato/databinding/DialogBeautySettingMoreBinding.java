/*
 * Keeps a LinearLayoutCompat as a layout's root view and hands it back through getRoot, as
 * ViewBinding requires.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class DialogBeautySettingMoreBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
