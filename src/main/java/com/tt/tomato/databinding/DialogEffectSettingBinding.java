/*
 * Keeps a RecyclerView as a layout's root view and returns it from getRoot, the one ViewBinding
 * method.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogEffectSettingBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
