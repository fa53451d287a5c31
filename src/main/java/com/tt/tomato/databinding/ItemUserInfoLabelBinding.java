/*
 * A single AppCompatImageView acts as the entire view binding root, and getRoot returns the stored
 * root field unchanged.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ItemUserInfoLabelBinding implements ViewBinding {
  @NonNull
  private AppCompatImageView root;

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return root;
  }
}
