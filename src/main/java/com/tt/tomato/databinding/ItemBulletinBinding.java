/*
 * Implements ViewBinding for a FrameLayout root; getRoot returns the rootView field as stored,
 * with no lookup.
 */
package com.tt.tomato.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBulletinBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
