package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Guild Message Channel activity binding.
 */
public final class ActivityGuildMsgBinding implements ViewBinding {
  /**
   * Implements ViewBinding by returning the ConstraintLayout held in its one root field from
   * getRoot; it has no other members.
   */
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
