/*
 * Implements ViewBinding for a ConstraintLayout root; getRoot returns the stored rootView field
 * without inflating or looking anything up.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemAudioLiveBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
