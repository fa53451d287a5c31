/*
 * Exposes the LiveSlideView kept in rootView as the root view of this binding.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.LiveSlideView;

public final class ActivityLivePlayBinding implements ViewBinding {
  @NonNull
  private LiveSlideView rootView;

  @Override
  @NonNull
  public LiveSlideView getRoot() {
    return rootView;
  }
}
