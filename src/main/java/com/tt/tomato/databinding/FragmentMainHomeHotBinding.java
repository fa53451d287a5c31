/*
 * Exposes a SwipeRefreshLayout as a view binding root through getRoot, declaring no view fields,
 * inflate or bind.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentMainHomeHotBinding implements ViewBinding {
  @NonNull
  private SwipeRefreshLayout rootView;

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
