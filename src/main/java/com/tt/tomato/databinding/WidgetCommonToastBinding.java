/*
 * Keeps a LinearLayout root and returns it from getRoot, meeting ViewBinding with no child views
 * bound.
 */
package com.tt.tomato.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetCommonToastBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;



  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
