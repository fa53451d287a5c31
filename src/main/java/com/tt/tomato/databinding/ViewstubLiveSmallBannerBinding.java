/*
 * Implements ViewBinding over a LiveSmallBannerView root, which getRoot returns as that class
 * rather than plain View.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.banner.LiveSmallBannerView;

public final class ViewstubLiveSmallBannerBinding implements ViewBinding {
  @NonNull
  private LiveSmallBannerView root;

  @Override
  @NonNull
  public LiveSmallBannerView getRoot() {
    return root;
  }

}
