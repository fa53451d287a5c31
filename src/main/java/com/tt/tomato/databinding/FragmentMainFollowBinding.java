/*
 * Binds the main follow layout under a ConstraintLayout root: a toolbar ConstraintLayout, history
 * and search icons, a SlidingTabLayout and an RtlViewPager. inflate creates the tree and hands it
 * to bind. bind looks up the five views by id in declaration order and throws naming the first one
 * absent. The tab layout and the pager are returned as separate fields, and nothing here connects
 * them.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public final class FragmentMainFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id, separate from the root ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final AppCompatImageView ivHistory;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final RtlViewPager vpMain;

  private FragmentMainFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull AppCompatImageView ivHistory,
      @NonNull AppCompatImageView ivSearch, @NonNull SlidingTabLayout tabLayout,
      @NonNull RtlViewPager vpMain) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivHistory = ivHistory;
    this.ivSearch = ivSearch;
    this.tabLayout = tabLayout;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout parameters. The flag then decides whether
    // to add the view, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_toolbar;
      // findChildViewById is generic, so if the view with cl_toolbar has a different class, the
      // implicit cast throws ClassCastException instead of breaking out.
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.iv_history;
      AppCompatImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_main;
      RtlViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. If tab_layout were missing, control would
      // instead leave the block after four lookups and the message would name tab_layout.
      return new FragmentMainFollowBinding((ConstraintLayout) rootView, clToolbar, ivHistory,
          ivSearch, tabLayout, vpMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
