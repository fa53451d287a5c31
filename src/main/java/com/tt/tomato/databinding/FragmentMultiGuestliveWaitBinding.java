/*
 * Wraps a layout whose root is a SwipeRefreshLayout; getRoot, required by ViewBinding, returns
 * that stored rootView field with no lookup involved.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentMultiGuestliveWaitBinding implements ViewBinding {
  @NonNull
  private SwipeRefreshLayout rootView;

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
