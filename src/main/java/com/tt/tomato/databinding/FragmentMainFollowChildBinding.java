/*
 * Binds the main follow child layout under a ConstraintLayout root. It holds two plain Views, a
 * SwipeRefreshLayout, two RecyclerViews, a NestedScrollView and a title text. inflate builds the
 * tree and passes it to bind. bind runs seven id lookups in a fixed order and either constructs
 * the holder or throws for the first id that has no view. All seven fields are final and non-null
 * once constructed, so the holder stays tied to one inflated tree.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class FragmentMainFollowChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under the _v_bottom id satisfies the lookup.
   */
  @NonNull
  public final View vBottom;

  @NonNull
  public final View vLine;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * rvLive and rvRecommend are distinct fields bound to rv_live and rv_recommend; rv_live is
   * checked first in bind.
   */
  @NonNull
  public final RecyclerView rvLive;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final NestedScrollView svMain;

  @NonNull
  public final AppCompatTextView tvRecommendTitle;

  private FragmentMainFollowChildBinding(@NonNull ConstraintLayout rootView, @NonNull View vBottom,
      @NonNull View vLine, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvLive,
      @NonNull RecyclerView rvRecommend, @NonNull NestedScrollView svMain,
      @NonNull AppCompatTextView tvRecommendTitle) {
    this.rootView = rootView;
    this.vBottom = vBottom;
    this.vLine = vLine;
    this.refreshLayout = refreshLayout;
    this.rvLive = rvLive;
    this.rvRecommend = rvRecommend;
    this.svMain = svMain;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainFollowChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation: parent, if given, only shapes layout parameters unless the flag adds the
    // view below. In that case a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_main_follow_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainFollowChildBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups share one exit, and each assigns id before searching. When sv_main, the
    // sixth lookup, returns null, id equals R.id.sv_main and the code after the block reports it;
    // tv_recommend_title is then never searched.
    missingId: {
      id = R.id._v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id._v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_live;
      RecyclerView rvLive = ViewBindings.findChildViewById(rootView, id);
      if (rvLive == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.sv_main;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      AppCompatTextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      // Reached only after all seven views are found; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new FragmentMainFollowChildBinding((ConstraintLayout) rootView, vBottom, vLine,
          refreshLayout, rvLive, rvRecommend, svMain, tvRecommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
