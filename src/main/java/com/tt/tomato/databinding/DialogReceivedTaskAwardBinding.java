/*
 * Binds the dialog_received_task_award layout: a FrameLayout root with two AppCompatTextViews and
 * one FredokaOneRegularTextView. inflate builds the tree and hands it to bind. bind either returns
 * a binding with all three children set or throws with the resource name of the first child it
 * could not find.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.textview.FredokaOneRegularTextView;

public final class DialogReceivedTaskAwardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final AppCompatTextView tvReward;

  @NonNull
  public final FredokaOneRegularTextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private DialogReceivedTaskAwardBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatTextView btnOk, @NonNull AppCompatTextView tvReward,
      @NonNull FredokaOneRegularTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btnOk = btnOk;
    this.tvReward = tvReward;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogReceivedTaskAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params and never attached by the inflater; attaching happens
    // only in the branch below.
    View root = inflater.inflate(R.layout.dialog_received_task_award, parent, false);
    // This branch dereferences parent, so a null parent together with attachToParent true fails
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceivedTaskAwardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_ok;
      AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      AppCompatTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The title must be a FredokaOneRegularTextView in the layout; a view of a different class
      // under tv_title throws ClassCastException at this assignment.
      FredokaOneRegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a FrameLayout for the cast
      // to succeed.
      return new DialogReceivedTaskAwardBinding((FrameLayout) rootView, btnOk, tvReward, tvTitle);
    }
    // id still holds the id of the failed lookup. getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
