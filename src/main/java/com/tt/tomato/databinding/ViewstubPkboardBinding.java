/*
 * Holds a PkBoardView as binding root and returns it from getRoot as a PkBoardView, per
 * ViewBinding.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.PkBoardView;

public final class ViewstubPkboardBinding implements ViewBinding {
  @NonNull
  private PkBoardView root;

  @Override
  @NonNull
  public PkBoardView getRoot() {
    return root;
  }

}
