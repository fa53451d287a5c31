/*
 * Gives typed access to the views of activity_live_friends_share. inflate creates the tree,
 * optionally attaches it to a parent, and passes it to bind. bind resolves the tab layout, toolbar
 * and view pager by id and constructs the binding only when all three exist; otherwise it throws
 * with the resource name of the missing view. The ids match those in the guild policy binding.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.ui.widget.toolbar.CommonToolBarView;

public final class ActivityLiveFriendsShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final CommonToolBarView toolBarView;

  @NonNull
  public final RtlViewPager viewPager;

  private ActivityLiveFriendsShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlidingTabLayout tabLayout, @NonNull CommonToolBarView toolBarView,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolBarView = toolBarView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveFriendsShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveFriendsShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout params from parent but does not attach the view; when
    // attachToParent is true, the addView below does the attaching and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_live_friends_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveFriendsShareBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is assigned before each lookup, so after a break it identifies the missing view; for
    // example, a layout lacking vp_main exits with id set to R.id.vp_main.
    missingId: {
      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar_view;
      CommonToolBarView toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }

      id = R.id.vp_main;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a ConstraintLayout.
      return new ActivityLiveFriendsShareBinding((ConstraintLayout) rootView, tabLayout,
          toolBarView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
