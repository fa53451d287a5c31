/*
 * Wraps the room invite share dialog layout and gives typed handles to seven of its child views,
 * one of them a FredokaOneRegularTextView rather than a stock text view. inflate builds the tree
 * from R.layout.dialog_room_invite_share detached, adds it to the parent only on request, and
 * hands it to bind. bind finds each child by id and builds the binding only when all seven are
 * present; otherwise it throws naming the first missing id.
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

public final class DialogRoomInviteShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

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

  private DialogRoomInviteShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbRemind, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvName, @NonNull FredokaOneRegularTextView tvRoomType,
      @NonNull AppCompatTextView tvTips) {
    this.root = rootView;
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
    return root;
  }

  @NonNull
  public static DialogRoomInviteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params; a true
    // attachToParent with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_room_invite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomInviteShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block to the error code after it, with id left on the id
    // that failed.
    missingId: {
      id = R.id.cb_remind;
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
      // The lookup result is assigned to FredokaOneRegularTextView, so a view of another class
      // under tv_room_type fails here with a ClassCastException.
      FredokaOneRegularTextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; rootView must be a ConstraintLayout or the
      // cast throws.
      return new DialogRoomInviteShareBinding((ConstraintLayout) rootView, cbRemind, ivAvatar, ivBg,
          ivClose, tvName, tvRoomType, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If cb_remind and tv_tips are both absent, only cb_remind is named, since it is looked up
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
