/*
 * A single AppCompatTextView serves as the whole view binding root, and getRoot returns the stored
 * field.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemTicket2Binding implements ViewBinding {
  @NonNull
  private AppCompatTextView root;

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }
}
