/*
 * Binds a GuestView as root, which getRoot returns as GuestView, narrowing the ViewBinding return
 * type.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.ui.widget.GuestView;

public final class ViewstubGuestBinding implements ViewBinding {
  @NonNull
  private GuestView root;

  @Override
  @NonNull
  public GuestView getRoot() {
    return root;
  }

}
