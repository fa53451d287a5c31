/*
 * Implements ViewBinding by returning a RelativeLayout root from getRoot, with no references to
 * child views held.
 */
package com.tt.tomato.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAnimalParkHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
