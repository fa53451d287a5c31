/*
 * Serves a RelativeLayout as the root of a view binding, and getRoot returns the private root
 * field unchanged.
 */
package com.tt.tomato.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectCountryBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
