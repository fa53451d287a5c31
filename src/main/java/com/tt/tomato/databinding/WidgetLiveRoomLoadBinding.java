/*
 * Binds the widget_live_room_load layout: a ConstraintLayout root with a cover image, a PAGView
 * and two LiveWaveView instances. inflate builds the view tree and delegates to bind, which looks
 * for the cover, PAG view, bottom wave and top wave in that order before it constructs the
 * binding. Binding fails fast with a NullPointerException on the first child that is not found.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.live.widget.LiveWaveView;

import org.libpag.PAGView;

public final class WidgetLiveRoomLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final PAGView pagTt;

  @NonNull
  public final LiveWaveView waveBottom;

  @NonNull
  public final LiveWaveView waveTop;

  private WidgetLiveRoomLoadBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivCover, @NonNull PAGView pagTt,
      @NonNull LiveWaveView waveBottom, @NonNull LiveWaveView waveTop) {
    this.root = root;
    this.ivCover = ivCover;
    this.pagTt = pagTt;
    this.waveBottom = waveBottom;
    this.waveTop = waveTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetLiveRoomLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than through the inflater, so parent must
    // be non-null whenever it is true.
    View root = inflater.inflate(R.layout.widget_live_room_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLiveRoomLoadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.pag_tt;
      PAGView pagTt = ViewBindings.findChildViewById(rootView, id);
      if (pagTt == null) {
        break missingId;
      }

      id = R.id.wave_bottom;
      // Both waves share the LiveWaveView type, so only their ids keep them apart; swapped ids in
      // the layout would swap these fields without any error.
      LiveWaveView waveBottom = ViewBindings.findChildViewById(rootView, id);
      if (waveBottom == null) {
        break missingId;
      }

      id = R.id.wave_top;
      LiveWaveView waveTop = ViewBindings.findChildViewById(rootView, id);
      if (waveTop == null) {
        break missingId;
      }

      return new WidgetLiveRoomLoadBinding((ConstraintLayout) rootView, ivCover, pagTt, waveBottom,
          waveTop);
    }
    // Reached only through a break, so id still holds the last id tried and the message names
    // exactly the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
