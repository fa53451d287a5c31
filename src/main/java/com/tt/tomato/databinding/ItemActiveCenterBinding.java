/*
 * Implements ViewBinding for a CardView root; getRoot returns the rootView field as stored, with
 * no lookup performed.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemActiveCenterBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
