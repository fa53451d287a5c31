/*
 * Binds the dialog_room_invite_auto layout: a ConstraintLayout root holding nine children (three
 * FredokaOneRegularTextViews, a checkbox, three images and two AppCompatTextViews). Callers either
 * use inflate, which creates the tree and passes it to bind, or call bind on a tree they already
 * have. bind finds each child by id in a fixed order. It returns a binding only if every one is
 * present, so all public fields of a returned instance are non-null and final. If a child is
 * missing, it throws with that child's resource name.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.textview.FredokaOneRegularTextView;

public final class DialogRoomInviteAutoBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FredokaOneRegularTextView btnJoin;

  @NonNull
  public final FredokaOneRegularTextView btnReject;

  @NonNull
  public final AppCompatCheckBox cbRemind;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final FredokaOneRegularTextView tvRoomType;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Private, so instances exist only after bind has found every view passed in here.
   */
  private DialogRoomInviteAutoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FredokaOneRegularTextView btnJoin,
      @NonNull FredokaOneRegularTextView btnReject, @NonNull AppCompatCheckBox cbRemind,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvName,
      @NonNull FredokaOneRegularTextView tvRoomType,
      @NonNull AppCompatTextView tvTips) {
    this.rootLayout = rootLayout;
    this.btnJoin = btnJoin;
    this.btnReject = btnReject;
    this.cbRemind = cbRemind;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.tvName = tvName;
    this.tvRoomType = tvRoomType;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogRoomInviteAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for its layout params, but the inflater never attaches it.
    View root = inflater.inflate(R.layout.dialog_room_invite_auto, parent, false);
    // Attaching is done by hand, and it dereferences parent, so passing attachToParent true with a
    // null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomInviteAutoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_join;
      // findChildViewById searches below rootView. The variable's type fixes the expected class,
      // so a view of another class under btn_join throws ClassCastException instead of being
      // treated as missing.
      FredokaOneRegularTextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      FredokaOneRegularTextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.cb_remind;
      // The view under cb_remind must be an AppCompatCheckBox for this assignment to succeed.
      AppCompatCheckBox cbRemind = ViewBindings.findChildViewById(rootView, id);
      if (cbRemind == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_room_type;
      // Like btn_join and btn_reject, tv_room_type must be a FredokaOneRegularTextView in the
      // layout.
      FredokaOneRegularTextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast then requires the layout's root to be
      // a ConstraintLayout.
      return new DialogRoomInviteAutoBinding((ConstraintLayout) rootView, btnJoin, btnReject,
          cbRemind, ivAvatar, ivBg, ivClose, tvName, tvRoomType, tvTips);
    }
    // Example: if the first five lookups succeed and iv_close is missing, id is R.id.iv_close
    // here. getResourceName gives its package:type/entry name, which becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
