/*
 * Implements ViewBinding whose root is a ViewSwitcher returned from getRoot; it binds no child
 * views.
 */
package com.tt.tomato.databinding;

import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BulletinViewBinding implements ViewBinding {
  @NonNull
  private ViewSwitcher rootView;

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }
}
