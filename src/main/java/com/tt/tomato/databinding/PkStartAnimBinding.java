/*
 * Returns its stored root View from getRoot; this binding declares no child view references.
 */
package com.tt.tomato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PkStartAnimBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
