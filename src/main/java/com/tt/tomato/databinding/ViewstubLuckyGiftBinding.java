/*
 * Implements ViewBinding for a LuckyGiftFloatScreenView root, which getRoot returns as that view
 * type rather than View.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.floatscreen.LuckyGiftFloatScreenView;

public final class ViewstubLuckyGiftBinding implements ViewBinding {
  @NonNull
  private LuckyGiftFloatScreenView root;

  @Override
  @NonNull
  public LuckyGiftFloatScreenView getRoot() {
    return root;
  }

}
