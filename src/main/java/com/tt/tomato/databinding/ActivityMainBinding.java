/*
 * Exposes the NoClipFrameLayout stored in rootView as this binding's root through getRoot.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.main.NoClipFrameLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private NoClipFrameLayout rootView;

  @Override
  @NonNull
  public NoClipFrameLayout getRoot() {
    return rootView;
  }
}
