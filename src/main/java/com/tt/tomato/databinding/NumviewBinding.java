/*
 * ViewBinding for a FrameLayout-rooted layout, exposing only that root through getRoot with its
 * FrameLayout type.
 */
package com.tt.tomato.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NumviewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
