/*
 * Holds typed references to the views of the dialog_receive_gift_outfit layout: a FrameLayout root
 * plus ten child views (three text views used as buttons or labels in two groups, three images and
 * two plain views). Callers get an instance either from inflate, which builds the view tree and
 * passes it to bind, or from bind on a tree that is already inflated. bind looks up each child by
 * id and either returns a fully populated binding or throws. As a result, every public field of a
 * returned instance is non-null, and none is ever reassigned.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class DialogReceiveGiftOutfitBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnWear;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGiftInfo;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final AppCompatTextView tvGiftInfo;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final View vGiftInfo;

  @NonNull
  public final View vSendUser;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private DialogReceiveGiftOutfitBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnWear,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivGiftInfo,
      @NonNull AppCompatImageView ivSend, @NonNull AppCompatTextView tvGiftInfo,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTips,
      @NonNull View vGiftInfo, @NonNull View vSendUser) {
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.btnWear = btnWear;
    this.ivAvatar = ivAvatar;
    this.ivGiftInfo = ivGiftInfo;
    this.ivSend = ivSend;
    this.tvGiftInfo = tvGiftInfo;
    this.tvName = tvName;
    this.tvTips = tvTips;
    this.vGiftInfo = vGiftInfo;
    this.vSendUser = vSendUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogReceiveGiftOutfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout params from it, but attachToRoot is always
    // false here; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_receive_gift_outfit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // despite the @Nullable annotation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveGiftOutfitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches below rootView. The result type is inferred from the variable,
      // so a view of another class under this id fails with ClassCastException rather than
      // yielding null.
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_wear;
      AppCompatTextView btnWear = ViewBindings.findChildViewById(rootView, id);
      if (btnWear == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gift_info;
      AppCompatImageView ivGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftInfo == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.tv_gift_info;
      AppCompatTextView tvGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.v_gift_info;
      View vGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (vGiftInfo == null) {
        break missingId;
      }

      id = R.id.v_send_user;
      View vSendUser = ViewBindings.findChildViewById(rootView, id);
      if (vSendUser == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogReceiveGiftOutfitBinding((FrameLayout) rootView, btnCancel, btnWear,
          ivAvatar, ivGiftInfo, ivSend, tvGiftInfo, tvName, tvTips, vGiftInfo, vSendUser);
    }
    // Example: if btn_cancel and btn_wear are found but iv_avatar is not, id still holds
    // R.id.iv_avatar. getResourceName turns it into its package:type/entry name, and the exception
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
