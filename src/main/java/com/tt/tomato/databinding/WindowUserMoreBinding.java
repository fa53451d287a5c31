/*
 * Binds the user "more" window: a FrameLayout root that holds block and report text buttons and a
 * ConstraintLayout. inflate() builds the layout detached, adds it to the parent if asked, then
 * calls bind(). bind() resolves the three children by ID in order and throws, naming the first ID
 * not found, if any child is absent.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class WindowUserMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnBlock;

  @NonNull
  public final AppCompatTextView btnReport;

  @NonNull
  public final ConstraintLayout clMain;

  private WindowUserMoreBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnBlock, @NonNull AppCompatTextView btnReport,
      @NonNull ConstraintLayout clMain) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnReport = btnReport;
    this.clMain = clMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowUserMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflate from attaching the view itself; addView below does that, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.window_user_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowUserMoreBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id set to the ID that was not found, and the error path below
    // reports that ID.
    missingId: {
      id = R.id.btn_block;
      AppCompatTextView btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btn_report;
      AppCompatTextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      return new WindowUserMoreBinding((FrameLayout) rootView, btnBlock, btnReport, clMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
