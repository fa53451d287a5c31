/*
 * Turns an already inflated ConstraintLayout into typed references to two image views, two check
 * boxes and one plain view. The static bind method looks up each child by resource ID in a fixed
 * order and passes the results to the private constructor. The constructor stores them as final
 * fields together with the root, which getRoot then returns. Callers must go through bind, because
 * the constructor is private and no other factory is shown.
 */
package com.tt.tomato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;

public final class LayoutGpGuildRankTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivTabRank;

  @NonNull
  public final AppCompatImageView ivTabReward;

  @NonNull
  public final AppCompatCheckBox tvTabRank;

  @NonNull
  public final AppCompatCheckBox tvTabReward;

  @NonNull
  public final View vTabIndex;

  /**
   * Only bind calls this constructor, and it does so only after all five lookups have returned
   * non-null views. This keeps the NonNull fields filled for the life of the binding.
   */
  private LayoutGpGuildRankTabBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView ivTabRank, @NonNull AppCompatImageView ivTabReward,
      @NonNull AppCompatCheckBox tvTabRank, @NonNull AppCompatCheckBox tvTabReward,
      @NonNull View vTabIndex) {
    this.root = root;
    this.ivTabRank = ivTabRank;
    this.ivTabReward = ivTabReward;
    this.tvTabRank = tvTabRank;
    this.tvTabReward = tvTabReward;
    this.vTabIndex = vTabIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutGpGuildRankTabBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the view that
    // failed, so the message names the first missing view. For example, if iv_tab_reward is
    // absent, id holds R.id.iv_tab_reward when the block exits.
    missingId: {
      id = R.id.iv_tab_rank;
      AppCompatImageView ivTabRank = ViewBindings.findChildViewById(rootView, id);
      if (ivTabRank == null) {
        break missingId;
      }

      id = R.id.iv_tab_reward;
      AppCompatImageView ivTabReward = ViewBindings.findChildViewById(rootView, id);
      if (ivTabReward == null) {
        break missingId;
      }

      id = R.id.tv_tab_rank;
      AppCompatCheckBox tvTabRank = ViewBindings.findChildViewById(rootView, id);
      if (tvTabRank == null) {
        break missingId;
      }

      id = R.id.tv_tab_reward;
      AppCompatCheckBox tvTabReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTabReward == null) {
        break missingId;
      }

      id = R.id.v_tab_index;
      View vTabIndex = ViewBindings.findChildViewById(rootView, id);
      if (vTabIndex == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeed. The cast assumes rootView is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new LayoutGpGuildRankTabBinding((ConstraintLayout) rootView, ivTabRank, ivTabReward,
          tvTabRank, tvTabReward, vTabIndex);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
