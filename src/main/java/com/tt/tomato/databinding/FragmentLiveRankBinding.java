/*
 * Implements ViewBinding with a SwipeRefreshLayout as root; getRoot returns the rootView field,
 * the only state kept here.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentLiveRankBinding implements ViewBinding {
  @NonNull
  private SwipeRefreshLayout rootView;

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
