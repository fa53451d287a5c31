/*
 * Keeps a LinearLayout as a layout's root view and returns it from getRoot, the one ViewBinding
 * method.
 */
package com.tt.tomato.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogDateSelectBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
