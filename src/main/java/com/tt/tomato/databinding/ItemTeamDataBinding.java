/*
 * Exposes a ConstraintLayout as the root of a view binding, and getRoot returns the private root
 * field unchanged.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemTeamDataBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
