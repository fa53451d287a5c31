/*
 * Exposes a FrameLayout as this binding's root view through getRoot, the single method ViewBinding
 * declares.
 */
package com.tt.tomato.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
