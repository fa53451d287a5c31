/*
 * Implements ViewBinding for a SquareFrameLayout root; getRoot returns the stored rootView field
 * without inflating or looking anything up.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.SquareFrameLayout;

public final class ItemEffectBinding implements ViewBinding {
  @NonNull
  private SquareFrameLayout rootView;

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }
}
