/*
 * Binds six required views of the dialog_task_progress layout to final fields under a FrameLayout
 * root: a ConstraintLayout, two images, a ProgressBar and two text views. inflate builds the tree
 * detached, adds it to parent when asked and passes it to bind. bind finds each child by ID and
 * either returns the holder or throws with the name of the first missing ID.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.textview.RobotoMediumTextView;

/**
 * The private constructor means every instance comes from bind with all six views present.
 */
public final class DialogTaskProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageView ivGo;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ProgressBar pbTask;

  @NonNull
  public final RobotoMediumTextView tvReward;

  @NonNull
  public final AppCompatTextView tvTaskName;

  /**
   * Reached only from bind once all six lookups succeeded, so every field is non-null.
   */
  private DialogTaskProgressBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull AppCompatImageView ivGo,
      @NonNull AppCompatImageView ivIcon, @NonNull ProgressBar pbTask,
      @NonNull RobotoMediumTextView tvReward, @NonNull AppCompatTextView tvTaskName) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivGo = ivGo;
    this.ivIcon = ivIcon;
    this.pbTask = pbTask;
    this.tvReward = tvReward;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the addView below is the only place the tree joins
    // parent.
    View root = inflater.inflate(R.layout.dialog_task_progress, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskProgressBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // The search order is cl_main, iv_go, iv_icon, pb_task, tv_reward, tv_task_name; if pb_task is
    // missing, lookups stop there and its name is reported.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_go;
      AppCompatImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pb_task;
      ProgressBar pbTask = ViewBindings.findChildViewById(rootView, id);
      if (pbTask == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      // tv_reward must be a RobotoMediumTextView in the layout, or the typed assignment throws
      // ClassCastException rather than the missing-view error.
      RobotoMediumTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      AppCompatTextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if bind is handed a root of another
      // type.
      return new DialogTaskProgressBinding((FrameLayout) rootView, clMain, ivGo, ivIcon, pbTask,
          tvReward, tvTaskName);
    }
    // Resolves id to its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
