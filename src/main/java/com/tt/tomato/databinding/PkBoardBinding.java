/*
 * ViewBinding with a ConstraintLayout root; the covariant getRoot lets callers use the
 * ConstraintLayout API without a cast.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PkBoardBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
