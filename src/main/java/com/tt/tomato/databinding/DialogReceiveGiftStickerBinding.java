/*
 * Binds the dialog_receive_gift_sticker layout: a FrameLayout root with three image views and
 * three text views, each found by id. inflate builds the tree and delegates to bind. bind returns
 * a binding only when all six children are present, so the public fields of any instance it
 * returns are never null.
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

public final class DialogReceiveGiftStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final AppCompatTextView btnVerify;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGiftName;

  @NonNull
  public final AppCompatImageView vTop;

  /**
   * Private, so bind is the only way to build one, and it passes only views it has already found.
   */
  private DialogReceiveGiftStickerBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatTextView btnVerify, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivGift, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvGiftName, @NonNull AppCompatImageView vTop) {
    this.rootLayout = rootLayout;
    this.btnVerify = btnVerify;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.tvContent = tvContent;
    this.tvGiftName = tvGiftName;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogReceiveGiftStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params but is never attached by the
    // inflater itself.
    View root = inflater.inflate(R.layout.dialog_receive_gift_sticker, parent, false);
    // addView is called on parent here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveGiftStickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_verify;
      // The lookup searches below rootView; the variable's declared type fixes the class the found
      // view must have.
      AppCompatTextView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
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

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      AppCompatTextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.v_top;
      AppCompatImageView vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new DialogReceiveGiftStickerBinding((FrameLayout) rootView, btnVerify, ivClose, ivGift,
          tvContent, tvGiftName, vTop);
    }
    // The lookups run in a fixed order, so only the first absent id is reported. For example, if
    // tv_content and v_top are both missing, the message names tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
