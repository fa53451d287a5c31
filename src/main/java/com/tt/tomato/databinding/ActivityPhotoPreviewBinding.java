/*
 * Holds a PhotoView as the root of a view binding and returns it through getRoot; no child fields.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.photoview.PhotoView;

public final class ActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private PhotoView rootView;

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }
}
