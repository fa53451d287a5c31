/*
 * Stores a RelativeLayout root view and returns it through getRoot, satisfying the ViewBinding
 * interface.
 */
package com.tt.tomato.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogStoreItemDetailBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
