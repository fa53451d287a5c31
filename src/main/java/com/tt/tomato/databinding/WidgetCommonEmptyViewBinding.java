/*
 * Wraps the widget_common_empty_view layout. inflate builds the view tree and hands it to bind,
 * which finds each required child by id, in order, before calling the private constructor. The
 * root LinearLayout fills both the root and layout fields, so the two point to one object. If a
 * child is missing, binding stops with a NullPointerException that names that id.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class WidgetCommonEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatTextView btnOpt;

  @NonNull
  public final AppCompatImageView ivTips;

  /**
   * This is the same object as root, because bind casts rootView itself rather than searching for
   * a child view.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AppCompatTextView tvTips;

  private WidgetCommonEmptyViewBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView btnOpt,
      @NonNull AppCompatImageView ivTips, @NonNull LinearLayout layout,
      @NonNull AppCompatTextView tvTips) {
    this.root = root;
    this.btnOpt = btnOpt;
    this.ivTips = ivTips;
    this.layout = layout;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetCommonEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view, so a true attachToParent needs a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.widget_common_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCommonEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view; for example, a
    // null iv_tips leaves id at R.id.iv_tips for the error message.
    missingId: {
      id = R.id.btn_opt;
      AppCompatTextView btnOpt = ViewBindings.findChildViewById(rootView, id);
      if (btnOpt == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      AppCompatImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new WidgetCommonEmptyViewBinding((LinearLayout) rootView, btnOpt, ivTips, layout,
          tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
