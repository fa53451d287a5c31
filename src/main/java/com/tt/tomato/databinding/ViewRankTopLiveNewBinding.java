/*
 * Keeps a ConstraintLayout root view and hands that same field back from getRoot to satisfy the
 * ViewBinding interface.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewRankTopLiveNewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;



  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
