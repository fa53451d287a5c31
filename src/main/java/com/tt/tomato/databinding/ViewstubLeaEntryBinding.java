/*
 * Exposes a LiveEntryAnim root through ViewBinding, with getRoot returning the field under its own
 * type.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.LiveEntryAnim;

public final class ViewstubLeaEntryBinding implements ViewBinding {
  @NonNull
  private LiveEntryAnim root;

  @Override
  @NonNull
  public LiveEntryAnim getRoot() {
    return root;
  }

}
