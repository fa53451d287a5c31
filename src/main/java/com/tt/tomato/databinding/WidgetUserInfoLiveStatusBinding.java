/*
 * Binds the widget_user_info_live_status layout, whose ConstraintLayout root holds an avatar
 * image, a status icon, a status text, a room name text and a NoirStdTextView go button. inflate
 * creates the layout and passes its root to bind. bind finds the five children by id and builds
 * the binding through the private constructor. A missing child stops the binding with a
 * NullPointerException that names it.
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
import com.tt.tomato.ui.widget.textview.NoirStdTextView;

public final class WidgetUserInfoLiveStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarIcon;

  @NonNull
  public final AppCompatTextView roomNameLabel;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatTextView statusLabel;

  @NonNull
  public final NoirStdTextView goButton;

  private WidgetUserInfoLiveStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarIcon, @NonNull AppCompatTextView roomNameLabel,
      @NonNull AppCompatImageView statusIcon, @NonNull AppCompatTextView statusLabel,
      @NonNull NoirStdTextView goButton) {
    this.rootView = rootView;
    this.avatarIcon= avatarIcon;
    this.roomNameLabel = roomNameLabel;
    this.statusIcon= statusIcon;
    this.statusLabel = statusLabel;
    this.goButton= goButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUserInfoLiveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's own root rather than the parent;
    // attaching to the parent is done by hand afterwards.
    View root = inflater.inflate(R.layout.widget_user_info_live_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUserInfoLiveStatusBinding bind(@NonNull View rootView) {
    // The lookup order is btn_go first, then iv_avatar, iv_status, tv_room_name and tv_status,
    // which differs from the constructor's argument order. id follows the current lookup, so if
    // btn_go and iv_avatar exist but iv_status is absent, the message names iv_status.
    int id=R.id.btn_go;
      NoirStdTextView goButton = ViewBindings.findChildViewById(rootView, R.id.btn_go);
      if (goButton != null) {
          id = R.id.iv_avatar;
          AppCompatImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
          if (avatarIcon != null) {
              id = R.id.iv_status;
              AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
              if (statusIcon != null) {
                  id = R.id.tv_room_name;
                  AppCompatTextView roomNameLabel = ViewBindings.findChildViewById(rootView, id);
                  if (roomNameLabel != null) {
                      id = R.id.tv_status;
                      AppCompatTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
                      if (statusLabel != null) {
                          // The root must itself be a ConstraintLayout, or this cast throws
                          // ClassCastException.
                          return new WidgetUserInfoLiveStatusBinding((ConstraintLayout) rootView,
                                  avatarIcon, roomNameLabel, statusIcon, statusLabel, goButton);
                      }
                  }
              }
          }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
