/*
 * Binds the window_live_floating layout, a ConstraintLayout root holding two included sub-layouts
 * and a loading ProgressBar. bind finds the root view of each include by id. It binds those views
 * through WindowLiveFloatingLiveBinding.bind and WindowLiveFloatingRoomBinding.bind and keeps the
 * results as nested binding fields, so callers reach the inner views through liveInclude and
 * roomInclude.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class WindowLiveFloatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WindowLiveFloatingLiveBinding liveInclude;

  @NonNull
  public final WindowLiveFloatingRoomBinding roomInclude;

  @NonNull
  public final ProgressBar pbLoading;

  private WindowLiveFloatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull WindowLiveFloatingLiveBinding liveInclude,
      @NonNull WindowLiveFloatingRoomBinding roomInclude, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.liveInclude = liveInclude;
    this.roomInclude = roomInclude;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowLiveFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.window_live_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowLiveFloatingBinding bind(@NonNull View rootView) {
    // id follows each lookup, so the exception at the end names the first missing view of this
    // layout. For example, it reports include_room when include_live is present but include_room
    // is not.
    int id=R.id.include_live;
      View liveInclude = ViewBindings.findChildViewById(rootView, R.id.include_live);
      if (liveInclude != null) {
          // The live include is fully bound before include_room is searched. A view missing inside
          // it therefore throws its own NullPointerException, naming the inner id, before the
          // include_room or pb_loading lookups run.
          WindowLiveFloatingLiveBinding binding_include_live = WindowLiveFloatingLiveBinding.bind(liveInclude);
          id=R.id.include_room;
          View roomInclude = ViewBindings.findChildViewById(rootView, R.id.include_room);
          if (roomInclude != null) {
              WindowLiveFloatingRoomBinding binding_include_room = WindowLiveFloatingRoomBinding.bind(roomInclude);
              id=R.id.pb_loading;
              ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, R.id.pb_loading);
              if (pbLoading != null) {
                  return new WindowLiveFloatingBinding((ConstraintLayout) rootView, binding_include_live, binding_include_room,
                          pbLoading);
              }
          }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
