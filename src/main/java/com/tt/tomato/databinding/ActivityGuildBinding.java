package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Guild activity binding.
 */
public final class ActivityGuildBinding implements ViewBinding {
  /**
   * Implements ViewBinding only by returning its ConstraintLayout root field from getRoot; the
   * class declares no other members.
   */
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
