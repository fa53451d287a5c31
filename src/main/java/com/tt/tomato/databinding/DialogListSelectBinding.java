/*
 * Implements ViewBinding with a LinearLayoutCompat root, and getRoot returns the rootView field
 * without any further lookup.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class DialogListSelectBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
