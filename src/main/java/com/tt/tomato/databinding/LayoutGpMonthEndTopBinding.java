/*
 * Binds a FrameLayout-rooted layout to typed references for its twelve required child views, so
 * callers read fields instead of searching the hierarchy. The static bind method looks up each
 * child by resource ID in a fixed order. It stops at the first one not found and throws with that
 * ID's resource name. Only when every lookup succeeds does it call the private constructor, which
 * stores the root and all children in final fields, and getRoot then returns the same root passed
 * to bind.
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

public final class LayoutGpMonthEndTopBinding implements ViewBinding {
  /**
   * The view given to bind, exposed only through getRoot; every public child field below is a
   * descendant located under it.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat llLeftPerson;

  @NonNull
  public final LinearLayoutCompat llRightEarnings;

  @NonNull
  public final AppCompatTextView tvMyReward;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final RippleContainerLayout rippleClTop;

  @NonNull
  public final AppCompatTextView tvCheckLastMonth;

  @NonNull
  public final DINAlternateBoldTextView tvEarnings;

  @NonNull
  public final AppCompatTextView tvEmptyTips;

  @NonNull
  public final DINAlternateBoldTextView tvPersons;

  @NonNull
  public final AppCompatTextView tvPersonsTips;

  @NonNull
  public final GilroyBlackTextView tvReward;

  @NonNull
  public final View vLastMonthDot;

  /**
   * Private so instances come only from bind, which passes views already checked for null; the
   * constructor stores them and does no lookup of its own.
   */
  private LayoutGpMonthEndTopBinding(@NonNull FrameLayout rootLayout,
      @NonNull LinearLayoutCompat llLeftPerson, @NonNull LinearLayoutCompat llRightEarnings,
      @NonNull AppCompatTextView tvMyReward, @NonNull FrameLayout flEmpty,
      @NonNull RippleContainerLayout rippleClTop, @NonNull AppCompatTextView tvCheckLastMonth,
      @NonNull DINAlternateBoldTextView tvEarnings, @NonNull AppCompatTextView tvEmptyTips,
      @NonNull DINAlternateBoldTextView tvPersons, @NonNull AppCompatTextView tvPersonsTips,
      @NonNull GilroyBlackTextView tvReward, @NonNull View vLastMonthDot) {
    this.rootLayout = rootLayout;
    this.llLeftPerson = llLeftPerson;
    this.llRightEarnings = llRightEarnings;
    this.tvMyReward = tvMyReward;
    this.flEmpty = flEmpty;
    this.rippleClTop = rippleClTop;
    this.tvCheckLastMonth = tvCheckLastMonth;
    this.tvEarnings = tvEarnings;
    this.tvEmptyTips = tvEmptyTips;
    this.tvPersons = tvPersons;
    this.tvPersonsTips = tvPersonsTips;
    this.tvReward = tvReward;
    this.vLastMonthDot = vLastMonthDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Each child must exist in rootView's hierarchy, and rootView itself must be a FrameLayout, or
   * the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static LayoutGpMonthEndTopBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the child that was
    // not found.
    int id;
    // Labeled block used for early exit: any failed lookup breaks to the error path after the
    // block, and the only normal way out is the return at its end.
    missingId: {
      // Lookups run in this order, so if several children are absent only the first is reported;
      // for example, with _ll_left_person present and _ll_right_earnings absent, id ends as
      // R.id._ll_right_earnings and later IDs are never checked.
      id = R.id._ll_left_person;
      LinearLayoutCompat llLeftPerson = ViewBindings.findChildViewById(rootView, id);
      if (llLeftPerson == null) {
        break missingId;
      }

      id = R.id._ll_right_earnings;
      LinearLayoutCompat llRightEarnings = ViewBindings.findChildViewById(rootView, id);
      if (llRightEarnings == null) {
        break missingId;
      }

      id = R.id._tv_my_reward;
      AppCompatTextView tvMyReward = ViewBindings.findChildViewById(rootView, id);
      if (tvMyReward == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.ripple_cl_top;
      RippleContainerLayout rippleClTop = ViewBindings.findChildViewById(rootView, id);
      if (rippleClTop == null) {
        break missingId;
      }

      id = R.id.tv_check_last_month;
      AppCompatTextView tvCheckLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckLastMonth == null) {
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

      id = R.id.tv_persons;
      DINAlternateBoldTextView tvPersons = ViewBindings.findChildViewById(rootView, id);
      if (tvPersons == null) {
        break missingId;
      }

      id = R.id.tv_persons_tips;
      AppCompatTextView tvPersonsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonsTips == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      GilroyBlackTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.v_last_month_dot;
      View vLastMonthDot = ViewBindings.findChildViewById(rootView, id);
      if (vLastMonthDot == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views, which satisfies the
      // constructor's @NonNull parameters.
      return new LayoutGpMonthEndTopBinding((FrameLayout) rootView, llLeftPerson, llRightEarnings,
          tvMyReward, flEmpty, rippleClTop, tvCheckLastMonth, tvEarnings, tvEmptyTips, tvPersons,
          tvPersonsTips, tvReward, vLastMonthDot);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // message, e.g. the name of R.id.fl_empty when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
