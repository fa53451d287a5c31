/*
 * Implements ViewBinding over a LiveBigBannerView root, which getRoot returns as that subclass so
 * callers need no cast.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.banner.LiveBigBannerView;

public final class ViewstubLiveBigBannerBinding implements ViewBinding {
  @NonNull
  private LiveBigBannerView root;

  @Override
  @NonNull
  public LiveBigBannerView getRoot() {
    return root;
  }

}
