/*
 * Implements ViewBinding for a LinearLayout root; getRoot returns the rootView field as stored,
 * with no lookup.
 */
package com.tt.tomato.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeaderUserInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
