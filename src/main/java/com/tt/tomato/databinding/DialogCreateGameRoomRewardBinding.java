/*
 * Binds a FrameLayout root to three children: the text view btnConfirm, the LinearLayoutCompat
 * container llMain and the text view tvTips. inflate builds the view from the layout and hands it
 * to bind. bind checks btn_confirm, ll_main and tv_tips in that order and returns a binding
 * holding all three, or throws for the first that is missing.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class DialogCreateGameRoomRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final AppCompatTextView tvTips;

  private DialogCreateGameRoomRewardBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnConfirm, @NonNull LinearLayoutCompat llMain,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llMain = llMain;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateGameRoomRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so bind receives the new root rather
    // than parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_create_game_room_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateGameRoomRewardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_main;
      // The generic lookup is cast to the local variable's type, so an ll_main that is not a
      // LinearLayoutCompat throws ClassCastException here rather than a missing-id error.
      LinearLayoutCompat llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogCreateGameRoomRewardBinding((FrameLayout) rootView, btnConfirm, llMain,
          tvTips);
    }
    // id names the last lookup tried. With btn_confirm present and ll_main absent, the message
    // names ll_main, and tv_tips is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
