/*
 * Wraps the gift outfit confirm dialog layout, whose root is a FrameLayout, and gives typed
 * handles to eleven child views: text views, image views, a ProgressBar and two plain View
 * instances. inflate builds the tree from R.layout.dialog_send_gift_outfit_confirm detached,
 * optionally adds it to the parent, and passes it to bind. bind looks each child up by id and
 * builds the binding through the private constructor only when every one is present; otherwise it
 * throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class DialogSendGiftOutfitConfirmBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnVerify;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final AppCompatImageView ivReceiveAvatar;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AppCompatTextView tvGiftInfo;

  @NonNull
  public final AppCompatTextView tvReceiveName;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Typed only as View, so callers get just the base View methods without a cast.
   */
  @NonNull
  public final View vGiftInfo;

  @NonNull
  public final View vReceiveAvatar;

  private DialogSendGiftOutfitConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnVerify,
      @NonNull AppCompatImageView ivGift, @NonNull AppCompatImageView ivReceiveAvatar,
      @NonNull AppCompatImageView ivSend, @NonNull ProgressBar pbLoading,
      @NonNull AppCompatTextView tvGiftInfo, @NonNull AppCompatTextView tvReceiveName,
      @NonNull AppCompatTextView tvTips, @NonNull View vGiftInfo, @NonNull View vReceiveAvatar) {
    this.root = rootView;
    this.btnCancel = btnCancel;
    this.btnVerify = btnVerify;
    this.ivGift = ivGift;
    this.ivReceiveAvatar = ivReceiveAvatar;
    this.ivSend = ivSend;
    this.pbLoading = pbLoading;
    this.tvGiftInfo = tvGiftInfo;
    this.tvReceiveName = tvReceiveName;
    this.tvTips = tvTips;
    this.vGiftInfo = vGiftInfo;
    this.vReceiveAvatar = vReceiveAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSendGiftOutfitConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while the view stays
    // detached; the attach step below is separate so bind always gets the same root.
    View root = inflater.inflate(R.layout.dialog_send_gift_outfit_confirm, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendGiftOutfitConfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path after it, and id still
    // holds the id that was tried last, so that id is the one reported.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      AppCompatTextView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      AppCompatImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_receive_avatar;
      AppCompatImageView ivReceiveAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveAvatar == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      // Assigned to ProgressBar, so the view under pb_loading must be a ProgressBar or a subclass,
      // or the assignment throws a ClassCastException.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_gift_info;
      AppCompatTextView tvGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftInfo == null) {
        break missingId;
      }

      id = R.id.tv_receive_name;
      AppCompatTextView tvReceiveName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.v_gift_info;
      // Assigned to plain View, so this lookup and the one for v_receive_avatar accept any view
      // class and can fail only when the id is absent.
      View vGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (vGiftInfo == null) {
        break missingId;
      }

      id = R.id.v_receive_avatar;
      View vReceiveAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vReceiveAvatar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws a ClassCastException if
      // rootView is not a FrameLayout.
      return new DialogSendGiftOutfitConfirmBinding((FrameLayout) rootView, btnCancel, btnVerify,
          ivGift, ivReceiveAvatar, ivSend, pbLoading, tvGiftInfo, tvReceiveName, tvTips, vGiftInfo,
          vReceiveAvatar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookup order decides which id is named: if btn_cancel and tv_tips are both absent, only
    // btn_cancel appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
