/*
 * Wraps one View as its root and exposes it through getRoot, as ViewBinding requires.
 */
package com.tt.tomato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTitleBarBinding implements ViewBinding {
  @NonNull
  private View root;



  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
