/*
 * Holds a RelativeLayout as the root view of a layout and returns it from getRoot, as ViewBinding
 * requires.
 */
package com.tt.tomato.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogGiftBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
