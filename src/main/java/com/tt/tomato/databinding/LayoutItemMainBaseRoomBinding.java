/*
 * Wraps a layout whose root is a generic View; getRoot hands back that stored root and nothing
 * else.
 */
package com.tt.tomato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutItemMainBaseRoomBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
