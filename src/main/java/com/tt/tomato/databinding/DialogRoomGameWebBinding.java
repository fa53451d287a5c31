/*
 * Binds the dialog_room_game_web layout: a ConstraintLayout root holding a CardView, a
 * FrameLayout, a close image and an H5NetErrorView, each found by id. inflate builds the tree and
 * delegates to bind. bind returns a binding only when all four children exist and the root is a
 * ConstraintLayout; otherwise it throws.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.H5NetErrorView;

public final class DialogRoomGameWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cvMain;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final H5NetErrorView vError;

  /**
   * Private, so every instance comes from bind with non-null views.
   */
  private DialogRoomGameWebBinding(@NonNull ConstraintLayout rootLayout, @NonNull CardView cvMain,
      @NonNull FrameLayout flMain, @NonNull AppCompatImageView ivClose,
      @NonNull H5NetErrorView vError) {
    this.rootLayout = rootLayout;
    this.cvMain = cvMain;
    this.flMain = flMain;
    this.ivClose = ivClose;
    this.vError = vError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogRoomGameWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation, but the inflater never attaches the root to
    // it.
    View root = inflater.inflate(R.layout.dialog_room_game_web, parent, false);
    // addView is called on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomGameWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cv_main;
      CardView cvMain = ViewBindings.findChildViewById(rootView, id);
      if (cvMain == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.v_error;
      // vError must be an H5NetErrorView in the layout; another class under v_error throws
      // ClassCastException at this assignment.
      H5NetErrorView vError = ViewBindings.findChildViewById(rootView, id);
      if (vError == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogRoomGameWebBinding((ConstraintLayout) rootView, cvMain, flMain, ivClose,
          vError);
    }
    // id holds whichever lookup failed first. For example, if cv_main is found but fl_main is not,
    // the message names fl_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
