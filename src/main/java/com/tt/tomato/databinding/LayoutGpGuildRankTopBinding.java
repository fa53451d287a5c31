/*
 * Maps an inflated FrameLayout to typed references for fifteen child views: layouts, text views in
 * custom typefaces, an empty-state frame, a RippleContainerLayout and a plain view. bind resolves
 * each child by resource ID, one at a time, in the order the constructor takes them. If any lookup
 * returns null, bind stops and throws. If all succeed, the private constructor stores every
 * reference in a final field alongside the root that getRoot returns. Because the fields are final
 * and set only there, a binding either holds all sixteen views or is never created.
 */
package com.tt.tomato.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.guild.widget.RippleContainerLayout;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;
import com.tt.tomato.ui.widget.textview.GilroyBlackTextView;

public final class LayoutGpGuildRankTopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayoutCompat llEarnings;

  @NonNull
  public final LinearLayoutCompat llRank;

  @NonNull
  public final AppCompatTextView tvMyReward;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final LinearLayoutCompat llDistanceLast;

  @NonNull
  public final LinearLayoutCompat llDistanceLastReward;

  @NonNull
  public final RippleContainerLayout rippleClTop;

  @NonNull
  public final AppCompatTextView tvCheckLastMonth;

  @NonNull
  public final DINAlternateBoldTextView tvDistanceLast;

  @NonNull
  public final DINAlternateBoldTextView tvDistanceLastReward;

  @NonNull
  public final DINAlternateBoldTextView tvEarnings;

  @NonNull
  public final AppCompatTextView tvEmptyTips;

  @NonNull
  public final DINAlternateBoldTextView tvRank;

  @NonNull
  public final GilroyBlackTextView tvReward;

  @NonNull
  public final View vLastMonthDot;

  /**
   * The constructor takes the root followed by the fifteen children, in the same order that bind
   * finds them. Because the list is long and several arguments share a type, swapping two
   * arguments of the same type would compile but cross-wire the fields.
   */
  private LayoutGpGuildRankTopBinding(@NonNull FrameLayout root,
      @NonNull LinearLayoutCompat llEarnings, @NonNull LinearLayoutCompat llRank,
      @NonNull AppCompatTextView tvMyReward, @NonNull FrameLayout flEmpty,
      @NonNull LinearLayoutCompat llDistanceLast,
      @NonNull LinearLayoutCompat llDistanceLastReward, @NonNull RippleContainerLayout rippleClTop,
      @NonNull AppCompatTextView tvCheckLastMonth, @NonNull DINAlternateBoldTextView tvDistanceLast,
      @NonNull DINAlternateBoldTextView tvDistanceLastReward,
      @NonNull DINAlternateBoldTextView tvEarnings, @NonNull AppCompatTextView tvEmptyTips,
      @NonNull DINAlternateBoldTextView tvRank, @NonNull GilroyBlackTextView tvReward,
      @NonNull View vLastMonthDot) {
    this.root = root;
    this.llEarnings = llEarnings;
    this.llRank = llRank;
    this.tvMyReward = tvMyReward;
    this.flEmpty = flEmpty;
    this.llDistanceLast = llDistanceLast;
    this.llDistanceLastReward = llDistanceLastReward;
    this.rippleClTop = rippleClTop;
    this.tvCheckLastMonth = tvCheckLastMonth;
    this.tvDistanceLast = tvDistanceLast;
    this.tvDistanceLastReward = tvDistanceLastReward;
    this.tvEarnings = tvEarnings;
    this.tvEmptyTips = tvEmptyTips;
    this.tvRank = tvRank;
    this.tvReward = tvReward;
    this.vLastMonthDot = vLastMonthDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Returns a complete binding for rootView or throws. A null child never reaches a field, because
   * every lookup is checked before the constructor runs.
   */
  @NonNull
  public static LayoutGpGuildRankTopBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the fifteen checks jump straight to the shared error path. At
    // that point id still holds the ID of the view that was not found.
    missingId: {
      // The first three resource names start with an underscore while their field names do not.
      // The R constants are used exactly as they are named.
      id = R.id._ll_earnings;
      LinearLayoutCompat llEarnings = ViewBindings.findChildViewById(rootView, id);
      if (llEarnings == null) {
        break missingId;
      }

      id = R.id._ll_rank;
      LinearLayoutCompat llRank = ViewBindings.findChildViewById(rootView, id);
      if (llRank == null) {
        break missingId;
      }

      id = R.id._tv_my_reward;
      AppCompatTextView tvMyReward = ViewBindings.findChildViewById(rootView, id);
      if (tvMyReward == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      // findChildViewById is generic, so the result is cast to FrameLayout at this assignment. A
      // view with this ID but of another class would throw ClassCastException here rather than
      // return null.
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.ll_distance_last;
      LinearLayoutCompat llDistanceLast = ViewBindings.findChildViewById(rootView, id);
      if (llDistanceLast == null) {
        break missingId;
      }

      id = R.id.ll_distance_last_reward;
      LinearLayoutCompat llDistanceLastReward = ViewBindings.findChildViewById(rootView, id);
      if (llDistanceLastReward == null) {
        break missingId;
      }

      id = R.id.ripple_cl_top;
      // The custom container is found the same way as the stock widgets. Its lookup sits seventh
      // in the sequence, after the six layouts and text views before it.
      RippleContainerLayout rippleClTop = ViewBindings.findChildViewById(rootView, id);
      if (rippleClTop == null) {
        break missingId;
      }

      id = R.id.tv_check_last_month;
      AppCompatTextView tvCheckLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckLastMonth == null) {
        break missingId;
      }

      id = R.id.tv_distance_last;
      // Four of the children share the DINAlternateBoldTextView type: tv_distance_last,
      // tv_distance_last_reward, tv_earnings and tv_rank. Each one is still checked separately
      // against its own ID.
      DINAlternateBoldTextView tvDistanceLast = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceLast == null) {
        break missingId;
      }

      id = R.id.tv_distance_last_reward;
      DINAlternateBoldTextView tvDistanceLastReward = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceLastReward == null) {
        break missingId;
      }

      id = R.id.tv_earnings;
      DINAlternateBoldTextView tvEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnings == null) {
        break missingId;
      }

      id = R.id.tv_empty_tips;
      AppCompatTextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      DINAlternateBoldTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      GilroyBlackTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.v_last_month_dot;
      // The last child is typed only as View, so any widget class with this ID passes the lookup
      // without a cast failure.
      View vLastMonthDot = ViewBindings.findChildViewById(rootView, id);
      if (vLastMonthDot == null) {
        break missingId;
      }

      // This point is reached only after all fifteen checks pass. The cast requires rootView
      // itself to be a FrameLayout and throws ClassCastException otherwise.
      return new LayoutGpGuildRankTopBinding((FrameLayout) rootView, llEarnings, llRank, tvMyReward,
          flEmpty, llDistanceLast, llDistanceLastReward, rippleClTop, tvCheckLastMonth,
          tvDistanceLast, tvDistanceLastReward, tvEarnings, tvEmptyTips, tvRank, tvReward,
          vLastMonthDot);
    }
    // This line turns the numeric id left by the failed lookup into a readable resource name. For
    // example, a missing tv_reward gives a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, so callers see the same exception type
    // whichever of the fifteen views was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
