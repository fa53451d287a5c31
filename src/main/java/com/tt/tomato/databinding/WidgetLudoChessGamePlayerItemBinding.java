/*
 * Binds the player-slot layout: a LinearLayout root holding a ConstraintLayout, two
 * AppCompatImageViews and three AppCompatTextViews, each exposed as a public final field. inflate
 * builds the view tree and hands the root to bind. bind finds each child by id in a fixed order
 * and creates the binding only when all six are found. If one is missing, it throws with that
 * view's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

/**
 * Binding for one player slot of the ludo game panel.
 */
public final class WidgetLudoChessGamePlayerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPlayer;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivKickOut;

  @NonNull
  public final AppCompatTextView tvInvite;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvReady;

  /**
   * Private, so bind is the only way to create a binding, and it does so only after every lookup
   * has returned a view.
   */
  private WidgetLudoChessGamePlayerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPlayer,
      @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivKickOut,
      @NonNull AppCompatTextView tvInvite,
      @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvReady) {
    this.rootView = rootView;
    this.clPlayer = clPlayer;
    this.ivAvatar = ivAvatar;
    this.ivKickOut = ivKickOut;
    this.tvInvite = tvInvite;
    this.tvName = tvName;
    this.tvReady = tvReady;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout that was passed to bind, not a new lookup.
    return rootView;
  }

  @NonNull
  public static WidgetLudoChessGamePlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false and added by hand below, so the
    // returned root is the item itself and not the parent. When attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.widget_ludo_chess_game_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLudoChessGamePlayerItemBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, which skips the
    // constructor.
    missingId: {
      id = R.id.cl_player;
      ConstraintLayout clPlayer = ViewBindings.findChildViewById(rootView, id);
      if (clPlayer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_kick_out;
      AppCompatImageView ivKickOut = ViewBindings.findChildViewById(rootView, id);
      if (ivKickOut == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      AppCompatTextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ready;
      AppCompatTextView tvReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReady == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new WidgetLudoChessGamePlayerItemBinding((LinearLayout) rootView, clPlayer,
          ivAvatar, ivKickOut, tvInvite, tvName, tvReady);
    }
    // getResourceName gives the full name of the missing id, for example
    // "com.tt.tomato:id/tv_name", and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
