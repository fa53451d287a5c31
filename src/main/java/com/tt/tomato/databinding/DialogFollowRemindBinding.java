/*
 * Holds a FrameLayout as the root view of a layout and returns it from getRoot, as ViewBinding
 * requires.
 */
package com.tt.tomato.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogFollowRemindBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
