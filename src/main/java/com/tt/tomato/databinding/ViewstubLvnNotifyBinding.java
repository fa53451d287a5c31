/*
 * Binds a TopFloatScreenView root and returns it from getRoot, using a covariant return type
 * instead of plain View.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.floatscreen.TopFloatScreenView;

public final class ViewstubLvnNotifyBinding implements ViewBinding {
  @NonNull
  private TopFloatScreenView root;

  @Override
  @NonNull
  public TopFloatScreenView getRoot() {
    return root;
  }

}
