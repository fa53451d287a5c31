/*
 * Binds the fragment_my_cp layout, whose root is a ConstraintLayout with no child views held:
 * inflate builds the view tree and hands it to bind, which wraps the root in a new binding.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.R;

public final class FragmentMyCpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMyCpBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the parent supply layout params;
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_cp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentMyCpBinding((ConstraintLayout) rootView);
  }
}
