/*
 * Implements ViewBinding with an AssetSvgaImageView as root, which getRoot returns with that type
 * rather than plain View.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.AssetSvgaImageView;

public final class ViewstubFullSvgaBinding implements ViewBinding {
  @NonNull
  private AssetSvgaImageView root;

  @Override
  @NonNull
  public AssetSvgaImageView getRoot() {
    return root;
  }

}
