/*
 * Binds the dialog_active_player_list layout: inflate builds the view tree and hands its root to
 * bind, which looks up a Guideline and a RecyclerView by ID and keeps them with the
 * ConstraintLayout root in final fields. bind fails with a NullPointerException naming the first
 * required view it cannot find, so callers can rely on both fields being non-null after a
 * successful call.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class DialogActivePlayerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final RecyclerView rvMain;

  private DialogActivePlayerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glTop, @NonNull RecyclerView rvMain) {
    this.rootView = rootView;
    this.glTop = glTop;
    this.rvMain = rvMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivePlayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params while returning
    // the new root itself, which bind needs; attaching through addView is done separately, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_active_player_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivePlayerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gl_top;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      return new DialogActivePlayerListBinding((ConstraintLayout) rootView, glTop, rvMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
