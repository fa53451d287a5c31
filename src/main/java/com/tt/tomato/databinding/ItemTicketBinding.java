/*
 * Wraps a LinearLayoutCompat as a view binding root, and getRoot simply returns the private root
 * field unchanged.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ItemTicketBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat root;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }
}
