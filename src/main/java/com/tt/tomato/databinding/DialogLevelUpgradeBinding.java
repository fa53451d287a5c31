/*
 * Implements ViewBinding whose root is an SVGAImageView; getRoot returns the rootView field
 * directly, with no child views.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;

public final class DialogLevelUpgradeBinding implements ViewBinding {
  @NonNull
  private SVGAImageView rootView;

  @Override
  @NonNull
  public SVGAImageView getRoot() {
    return rootView;
  }
}
