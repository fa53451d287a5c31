/*
 * Binds the window_live_floating_dialog layout, whose FrameLayout root contains one included view
 * with the id dialog. bind wraps that view in a DialogConfirmBinding, so its views are reached
 * through the dialog field.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class WindowLiveFloatingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DialogConfirmBinding dialog;

  private WindowLiveFloatingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull DialogConfirmBinding dialog) {
    this.rootView = rootView;
    this.dialog = dialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowLiveFloatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the FrameLayout root itself; it is added to parent
    // only when requested.
    View root = inflater.inflate(R.layout.window_live_floating_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowLiveFloatingDialogBinding bind(@NonNull View rootView) {
      // With only one required view, no running id variable is needed. A failed lookup throws at
      // once, with the dialog id's resource name in the message.
      View dialog = ViewBindings.findChildViewById(rootView, R.id.dialog);
      if (dialog == null) {
        String missingId = rootView.getResources().getResourceName(R.id.dialog);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      DialogConfirmBinding binding_dialog = DialogConfirmBinding.bind(dialog);
      // The cast requires the layout root to be a FrameLayout.
      return new WindowLiveFloatingDialogBinding((FrameLayout) rootView, binding_dialog);
  }
}
