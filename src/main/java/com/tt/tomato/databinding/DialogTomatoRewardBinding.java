/*
 * Binds seven required views of the dialog_tomato_reward layout to final fields under a
 * LinearLayout root; the title is a NoirProBoldTextView. inflate builds the tree detached,
 * attaches it to parent on request and calls bind. bind resolves each ID in a fixed order and
 * returns the holder, or throws a NullPointerException naming the first ID it could not find.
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
import com.tt.tomato.ui.widget.textview.NoirProBoldTextView;

/**
 * Only bind creates instances, so all seven fields are non-null whenever a binding exists.
 */
public final class DialogTomatoRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name differs from its layout ID, which is R.id._tv_title; look for that ID, not
   * tv_title, when editing the layout.
   */
  @NonNull
  public final NoirProBoldTextView titleText;

  @NonNull
  public final AppCompatTextView btnSend;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final AppCompatImageView ivTag;

  @NonNull
  public final AppCompatTextView tvReward;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private DialogTomatoRewardBinding(@NonNull LinearLayout rootView,
      @NonNull NoirProBoldTextView titleText, @NonNull AppCompatTextView btnSend,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivGift,
      @NonNull AppCompatImageView ivTag, @NonNull AppCompatTextView tvReward,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.btnSend = btnSend;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.ivTag = ivTag;
    this.tvReward = tvReward;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTomatoRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, if non-null, only supplies the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_tomato_reward, parent, false);
    // attachToParent true with a null parent throws a NullPointerException here, before any view
    // is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTomatoRewardBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Checks run from _tv_title through tv_tips, and the first absent view ends the block; a
    // layout lacking both iv_tag and tv_reward reports iv_tag only.
    missingId: {
      id = R.id._tv_title;
      // The title must be a NoirProBoldTextView in the layout, or this typed assignment throws
      // ClassCastException instead of the missing-view error.
      NoirProBoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.btn_send;
      AppCompatTextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      AppCompatImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      AppCompatImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      AppCompatTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This cast expects a LinearLayout root; any other root type throws ClassCastException even
      // though every child was found.
      return new DialogTomatoRewardBinding((LinearLayout) rootView, titleText, btnSend, ivClose,
          ivGift, ivTag, tvReward, tvTips);
    }
    // Turns id into a package:type/entry name, so the message pinpoints which of the seven views
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
