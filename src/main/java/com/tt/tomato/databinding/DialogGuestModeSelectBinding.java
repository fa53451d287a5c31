/*
 * Holds typed references to the root ConstraintLayout and five required child views of the
 * dialog_guest_mode_select layout. Callers get an instance either from inflate, which inflates the
 * layout and passes the result to bind, or by calling bind on a view they already have. bind looks
 * the children up in a fixed order and builds the holder only when all five are found; otherwise
 * it throws. Every reference is final and set once by the private constructor.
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

public final class DialogGuestModeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView _ivBg;

  @NonNull
  public final AppCompatImageView ivNew;

  @NonNull
  public final AppCompatImageView ivNine;

  @NonNull
  public final AppCompatImageView ivSix;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Only bind calls this, after each lookup has succeeded, so no argument is null.
   */
  private DialogGuestModeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView _ivBg, @NonNull AppCompatImageView ivNew,
      @NonNull AppCompatImageView ivNine, @NonNull AppCompatImageView ivSix,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this._ivBg = _ivBg;
    this.ivNew = ivNew;
    this.ivNine = ivNine;
    this.ivSix = ivSix;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuestModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply layout params. Attaching happens only through
    // the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guest_mode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuestModeSelectBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID that was not
    // found. Falling through to the return means all five were present.
    missingId: {
      id = R.id._iv_bg;
      AppCompatImageView _ivBg = ViewBindings.findChildViewById(rootView, id);
      if (_ivBg == null) {
        break missingId;
      }

      id = R.id.iv_new;
      AppCompatImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_nine;
      AppCompatImageView ivNine = ViewBindings.findChildViewById(rootView, id);
      if (ivNine == null) {
        break missingId;
      }

      id = R.id.iv_six;
      AppCompatImageView ivSix = ViewBindings.findChildViewById(rootView, id);
      if (ivSix == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogGuestModeSelectBinding((ConstraintLayout) rootView, _ivBg, ivNew, ivNine,
          ivSix, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
