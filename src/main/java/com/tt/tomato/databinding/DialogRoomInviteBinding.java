/*
 * Wraps the room invite dialog layout and gives typed handles to ten of its child views. inflate
 * builds the view tree from R.layout.dialog_room_invite without attaching it, adds it to the
 * parent only on request, then hands it to bind. bind finds every child by id and builds the
 * object only when all ten are present, through the private constructor. All fields are final and
 * set once, so a binding always holds the same views it was bound to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class DialogRoomInviteBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btnJoin;

  @NonNull
  public final AppCompatTextView btnReject;

  @NonNull
  public final AppCompatCheckBox cbRemind;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGame;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTips;

  private DialogRoomInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnJoin, @NonNull AppCompatTextView btnReject,
      @NonNull AppCompatCheckBox cbRemind, @NonNull FrameLayout flAvatar,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivGame,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTips) {
    this.root = rootView;
    this.btnJoin = btnJoin;
    this.btnReject = btnReject;
    this.cbRemind = cbRemind;
    this.flAvatar = flAvatar;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivGame = ivGame;
    this.tvName = tvName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRoomInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while the view stays
    // detached; attaching is done below, so the same root reaches bind either way.
    View root = inflater.inflate(R.layout.dialog_room_invite, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomInviteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path after it, and id still
    // holds the id that was tried last, so that is the one named.
    missingId: {
      id = R.id.btn_join;
      AppCompatTextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      AppCompatTextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.cb_remind;
      AppCompatCheckBox cbRemind = ViewBindings.findChildViewById(rootView, id);
      if (cbRemind == null) {
        break missingId;
      }

      id = R.id.fl_avatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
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

      id = R.id.iv_game;
      AppCompatImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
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

      // Reached only when all ten lookups succeeded; the cast throws a ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogRoomInviteBinding((ConstraintLayout) rootView, btnJoin, btnReject, cbRemind,
          flAvatar, ivAvatar, ivBg, ivClose, ivGame, tvName, tvTips);
    }
    // getResourceName turns the numeric id into its resource name in the package:type/entry form,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The first absent id in lookup order is the one reported: if iv_bg and tv_name are both gone,
    // only iv_bg appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
