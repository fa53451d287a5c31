/*
 * Holds a DatePicker as the root view of a layout and returns it from getRoot, as ViewBinding
 * requires.
 */
package com.tt.tomato.databinding;

import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  private DatePicker rootView;

  @Override
  @NonNull
  public DatePicker getRoot() {
    return rootView;
  }
}
