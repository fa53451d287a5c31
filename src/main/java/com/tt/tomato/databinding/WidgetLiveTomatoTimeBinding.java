/*
 * Binds the widget_live_tomato_time layout, a ConstraintLayout containing one image view and one
 * text view. inflate creates the tree and passes it to bind, which fetches the image and then the
 * text by id and wraps both, with the root, in a new binding. If either is absent, bind throws a
 * NullPointerException naming that id.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class WidgetLiveTomatoTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivTomato;

  @NonNull
  public final AppCompatTextView tvTime;

  private WidgetLiveTomatoTimeBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivTomato, @NonNull AppCompatTextView tvTime) {
    this.root = root;
    this.ivTomato = ivTomato;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetLiveTomatoTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps layout params from parent but
    // leaves attachment to the caller's flag; a null parent with a true flag fails.
    View root = inflater.inflate(R.layout.widget_live_tomato_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLiveTomatoTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_tomato;
      AppCompatImageView ivTomato = ViewBindings.findChildViewById(rootView, id);
      if (ivTomato == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new WidgetLiveTomatoTimeBinding((ConstraintLayout) rootView, ivTomato, tvTime);
    }
    // For example, if tv_time is absent, id stays at R.id.tv_time and the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
