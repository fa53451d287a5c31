/*
 * Binds the new-feature prompt layout, whose root is a LinearLayout and which references no child
 * views, so the binding holds only the root. inflate() builds the layout and passes it to bind(),
 * which checks for null and then casts.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tt.tomato.R;

public final class WindowNewFeaturePromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WindowNewFeaturePromptBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowNewFeaturePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added with addView only afterwards, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.window_new_feature_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowNewFeaturePromptBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WindowNewFeaturePromptBinding((LinearLayout) rootView);
  }
}
