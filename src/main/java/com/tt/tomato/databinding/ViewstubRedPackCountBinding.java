/*
 * Implements ViewBinding for a RedPackCountView root, which getRoot returns as that view class.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.redpack.RedPackCountView;

public final class ViewstubRedPackCountBinding implements ViewBinding {
  @NonNull
  private RedPackCountView root;

  @Override
  @NonNull
  public RedPackCountView getRoot() {
    return root;
  }

}
