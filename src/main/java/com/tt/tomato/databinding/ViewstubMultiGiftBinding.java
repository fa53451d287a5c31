/*
 * Implements ViewBinding with a MultiGiftView root, which getRoot hands back under its own type
 * for direct use.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.multigift.MultiGiftView;

public final class ViewstubMultiGiftBinding implements ViewBinding {
  @NonNull
  private MultiGiftView root;

  @Override
  @NonNull
  public MultiGiftView getRoot() {
    return root;
  }

}
