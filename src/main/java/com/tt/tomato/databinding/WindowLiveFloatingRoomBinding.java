/*
 * Wraps an already-inflated floating live-room window and exposes its close icon, cover image,
 * cover background, SVGA voice animation and TextureView as typed fields. bind() looks up each
 * child by ID in a fixed order. The first child that is not found stops the lookups and raises an
 * exception naming that ID. Only when all five are found is the binding built. The root view is
 * returned by getRoot() and is also exposed as rootLayout.
 */
package com.tt.tomato.databinding;

import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;

public final class WindowLiveFloatingRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView roomClose;

  @NonNull
  public final AppCompatImageView roomCover;

  @NonNull
  public final AppCompatImageView roomCoverBg;

  @NonNull
  public final SVGAImageView roomVoice;

  @NonNull
  public final TextureView room;

  private WindowLiveFloatingRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView roomClose,
      @NonNull AppCompatImageView roomCover, @NonNull AppCompatImageView roomCoverBg,
      @NonNull SVGAImageView roomVoice, @NonNull TextureView room) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.roomClose = roomClose;
    this.roomCover = roomCover;
    this.roomCoverBg = roomCoverBg;
    this.roomVoice = roomVoice;
    this.room = room;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowLiveFloatingRoomBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child is checked.
    ConstraintLayout root = (ConstraintLayout) rootView;
    // id always holds the ID currently being searched for, so after a break it names the view that
    // was missing.
    int id;
    // Each break leaves this labelled block and falls through to the error path; the only normal
    // exit is the return inside.
    missingId: {
      id = R.id.iv_room_close;
      AppCompatImageView roomClose = ViewBindings.findChildViewById(rootView, id);
      if (roomClose == null) {
        break missingId;
      }

      id = R.id.iv_room_cover;
      AppCompatImageView roomCover = ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }

      id = R.id.iv_room_cover_bg;
      AppCompatImageView roomCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (roomCoverBg == null) {
        break missingId;
      }

      id = R.id.svga_room_voice;
      SVGAImageView roomVoice = ViewBindings.findChildViewById(rootView, id);
      if (roomVoice == null) {
        break missingId;
      }

      id = R.id.tv_room;
      TextureView room = ViewBindings.findChildViewById(rootView, id);
      if (room == null) {
        break missingId;
      }

      // rootView and root are the same object, so the private rootView and the public rootLayout
      // refer to one view.
      return new WindowLiveFloatingRoomBinding((ConstraintLayout) rootView, root, roomClose,
          roomCover, roomCoverBg, roomVoice, room);
    }
    // getResourceName turns the integer ID into its full resource name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
