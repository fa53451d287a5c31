/*
 * Gives typed access to the FrameLayout root and four required children of the
 * dialog_live_guest_minimize_confirm layout: two text views, a check box and an image view.
 * inflate produces the view tree detached, optionally adds it to parent, and always finishes
 * through bind. bind checks btn_verify, cb_not_remind_again, iv_close and tv_content in that order
 * and throws on the first one missing, so it never returns a partial binding.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class DialogLiveGuestMinimizeConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnVerify;

  @NonNull
  public final AppCompatCheckBox cbNotRemindAgain;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Reached only from bind, once every lookup has returned a view.
   */
  private DialogLiveGuestMinimizeConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnVerify, @NonNull AppCompatCheckBox cbNotRemindAgain,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.cbNotRemindAgain = cbNotRemindAgain;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveGuestMinimizeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because inflation itself never
    // attaches.
    View root = inflater.inflate(R.layout.dialog_live_guest_minimize_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveGuestMinimizeConfirmBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // The label gives one exit for every failed lookup. id is reassigned before each search, so it
    // names the view that caused the break.
    missingId: {
      id = R.id.btn_verify;
      AppCompatTextView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.cb_not_remind_again;
      AppCompatCheckBox cbNotRemindAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbNotRemindAgain == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // If the layout root is not a FrameLayout, this cast throws ClassCastException instead of
      // the missing-view error.
      return new DialogLiveGuestMinimizeConfirmBinding((FrameLayout) rootView, btnVerify,
          cbNotRemindAgain, ivClose, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
