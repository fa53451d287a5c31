/*
 * ViewBinding with a LinearLayoutCompat root; getRoot returns it typed as such, so callers need no
 * cast.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class NetErrorBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootLayout;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }
}
