/*
 * Holds a LiveSlideGuide as the binding root and returns it from getRoot with that narrower type.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.LiveSlideGuide;

public final class ViewstubLsgGuideBinding implements ViewBinding {
  @NonNull
  private LiveSlideGuide root;

  @Override
  @NonNull
  public LiveSlideGuide getRoot() {
    return root;
  }

}
