/*
 * Binds the views of the fragment_main_home layout to typed fields. inflate builds the view tree
 * detached, adds it to the parent only on request, then passes the root to bind. bind looks up
 * each required child by ID in a fixed order and builds the binding only when all six are found.
 * The first missing child stops the search and raises a NullPointerException naming its ID.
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

public final class FragmentMainHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final RtlViewPager vpMain;

  private FragmentMainHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivRank, @NonNull AppCompatImageView ivSearch,
      @NonNull SlidingTabLayout tabLayout, @NonNull RtlViewPager vpMain) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivBg = ivBg;
    this.ivRank = ivRank;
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
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters, and bind always receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_main_home, parent, false);
    // With attachToParent true, parent must be non-null for addView even though it is marked
    // nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's ID, which
    // skips the return at its end.
    missingId: {
      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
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

      // The cast throws ClassCastException if the passed root is not a ConstraintLayout.
      return new FragmentMainHomeBinding((ConstraintLayout) rootView, clToolbar, ivBg, ivRank,
          ivSearch, tabLayout, vpMain);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
