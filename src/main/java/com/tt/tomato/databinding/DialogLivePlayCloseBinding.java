/*
 * Binds the dialog_live_play_close layout, a FrameLayout root with two LinearLayoutCompat
 * children, ll_close and ll_float. inflate creates the tree detached, attaches it when
 * attachToParent is true, and returns bind's result. bind finds ll_close first, then ll_float, and
 * throws naming whichever is absent first.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class DialogLivePlayCloseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat llClose;

  @NonNull
  public final LinearLayoutCompat llFloat;

  private DialogLivePlayCloseBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat llClose, @NonNull LinearLayoutCompat llFloat) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.llFloat = llFloat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePlayCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_live_play_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivePlayCloseBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Breaking out with id still set lets the code after this block name the missing child. If
    // both are absent, only ll_close is reported.
    missingId: {
      id = R.id.ll_close;
      LinearLayoutCompat llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_float;
      LinearLayoutCompat llFloat = ViewBindings.findChildViewById(rootView, id);
      if (llFloat == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DialogLivePlayCloseBinding((FrameLayout) rootView, llClose, llFloat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
