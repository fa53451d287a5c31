/*
 * Implements ViewBinding with a PkStartAnim root, which getRoot returns as that type without a
 * cast.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.PkStartAnim;

public final class ViewstubPkStartAnimBinding implements ViewBinding {
  @NonNull
  private PkStartAnim root;

  @Override
  @NonNull
  public PkStartAnim getRoot() {
    return root;
  }

}
