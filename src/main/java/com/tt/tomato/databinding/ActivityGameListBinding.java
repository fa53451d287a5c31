/*
 * Wraps the activity_game_list layout in a binding with typed references to a RadioGroup, the
 * toolbar and a pager. Both inflate overloads end in bind(), which looks up each id below the root
 * and builds the binding only when all three are found. The root must be a ConstraintLayout for
 * the final cast to succeed.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.ui.widget.toolbar.CommonToolBarView;

/**
 * Game - list activity binding.
 * @see com.tt.tomato.R.layout#activity_game_list game list layout file
 */
public final class ActivityGameListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroupRoomType;

  @NonNull
  public final CommonToolBarView toolBarView;

  @NonNull
  public final RtlViewPager vpMain;

  private ActivityGameListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroupRoomType, @NonNull CommonToolBarView toolBarView,
      @NonNull RtlViewPager vpMain) {
    this.rootView = rootView;
    this.radioGroupRoomType = radioGroupRoomType;
    this.toolBarView = toolBarView;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then adding the view by hand, keeps the returned view equal to
    // the layout root whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.activity_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rg_room_type, tool_bar_view, vp_main, and the first null breaks
    // here with id still set to that lookup.
    missingId: {
      id = R.id.rg_room_type;
      RadioGroup radioGroupRoomType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupRoomType == null) {
        break missingId;
      }

      id = R.id.tool_bar_view;
      CommonToolBarView toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }

      id = R.id.vp_main;
      RtlViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      return new ActivityGameListBinding((ConstraintLayout) rootView, radioGroupRoomType,
          toolBarView, vpMain);
    }
    // Reached only after a break; the exception names the resource entry of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
