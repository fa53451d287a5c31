/*
 * Exposes a LinearLayoutCompat as this binding's root view through getRoot, the single method
 * ViewBinding declares.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivityFeedbackRecordBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootLayout;

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }
}
