/*
 * Implements ViewBinding with an AssetAlphaVideoView root, which getRoot returns as that type, so
 * callers need no cast.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.AssetAlphaVideoView;

public final class ViewstubFullAlphaVideoBinding implements ViewBinding {
  @NonNull
  private AssetAlphaVideoView root;

  @Override
  @NonNull
  public AssetAlphaVideoView getRoot() {
    return root;
  }

}
