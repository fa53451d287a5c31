/*
 * Binds the view_rank_podium layout, rooted in a ConstraintLayout, to twenty child views: three
 * _cl containers, a background image, and for each of slots 1 to 3 an avatar, an SVGAImageView
 * status animation, a bean count in a DINAlternateBoldTextView and a name text, plus up arrows and
 * bean containers for slots 2 and 3 only. inflate creates the tree and hands it to bind. bind
 * finds each child by id in declaration order and throws on the first one absent, so a returned
 * binding has every field set.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.textview.DINAlternateBoldTextView;

public final class ViewRankPodiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout _cl1;

  @NonNull
  public final ConstraintLayout _cl2;

  @NonNull
  public final ConstraintLayout _cl3;

  @NonNull
  public final AppCompatImageView avatar1;

  @NonNull
  public final AppCompatImageView avatar2;

  @NonNull
  public final AppCompatImageView avatar3;

  @NonNull
  public final AppCompatImageView background;

  /**
   * Up arrows exist only for slots 2 and 3; code that walks the slots by number must handle slot 1
   * without one.
   */
  @NonNull
  public final AppCompatImageView upArrow2;

  @NonNull
  public final AppCompatImageView upArrow3;

  /**
   * llBean2 and llBean3 are ConstraintLayout views; like the arrows, slot 1 has no counterpart.
   */
  @NonNull
  public final ConstraintLayout llBean2;

  @NonNull
  public final ConstraintLayout llBean3;

  /**
   * One SVGAImageView per slot is required, so the layout must declare svg_status_1 through
   * svg_status_3 or bind throws.
   */
  @NonNull
  public final SVGAImageView statusSvg1;

  @NonNull
  public final SVGAImageView statusSvg2;

  @NonNull
  public final SVGAImageView statusSvg3;

  @NonNull
  public final DINAlternateBoldTextView tvBean1;

  @NonNull
  public final DINAlternateBoldTextView tvBean2;

  @NonNull
  public final DINAlternateBoldTextView tvBean3;

  @NonNull
  public final AppCompatTextView tvName1;

  @NonNull
  public final AppCompatTextView tvName2;

  @NonNull
  public final AppCompatTextView tvName3;

  private ViewRankPodiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout _cl1, @NonNull ConstraintLayout _cl2,
      @NonNull ConstraintLayout _cl3, @NonNull AppCompatImageView avatar1,
      @NonNull AppCompatImageView avatar2, @NonNull AppCompatImageView avatar3,
      @NonNull AppCompatImageView background, @NonNull AppCompatImageView upArrow2,
      @NonNull AppCompatImageView upArrow3, @NonNull ConstraintLayout llBean2,
      @NonNull ConstraintLayout llBean3, @NonNull SVGAImageView statusSvg1,
      @NonNull SVGAImageView statusSvg2, @NonNull SVGAImageView statusSvg3,
      @NonNull DINAlternateBoldTextView tvBean1, @NonNull DINAlternateBoldTextView tvBean2,
      @NonNull DINAlternateBoldTextView tvBean3, @NonNull AppCompatTextView tvName1,
      @NonNull AppCompatTextView tvName2, @NonNull AppCompatTextView tvName3) {
    this.rootView = rootView;
    this._cl1 = _cl1;
    this._cl2 = _cl2;
    this._cl3 = _cl3;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.background = background;
    this.upArrow2 = upArrow2;
    this.upArrow3 = upArrow3;
    this.llBean2 = llBean2;
    this.llBean3 = llBean3;
    this.statusSvg1 = statusSvg1;
    this.statusSvg2 = statusSvg2;
    this.statusSvg3 = statusSvg3;
    this.tvBean1 = tvBean1;
    this.tvBean2 = tvBean2;
    this.tvBean3 = tvBean3;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankPodiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; bind relies on
    // that for its cast, and attaching is done below.
    View root = inflater.inflate(R.layout.view_rank_podium, parent, false);
    // With attachToParent true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRankPodiumBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first missing child: if iv_bg
    // is missing, the six lookups before it succeed, id stays at R.id.iv_bg, and the thirteen
    // after it never run.
    missingId: {
      id = R.id._cl_1;
      // findChildViewById searches below rootView and its result takes the declared type, so a
      // view with the right id but a different class throws ClassCastException at this assignment.
      ConstraintLayout _cl1 = ViewBindings.findChildViewById(rootView, id);
      if (_cl1 == null) {
        break missingId;
      }

      id = R.id._cl_2;
      ConstraintLayout _cl2 = ViewBindings.findChildViewById(rootView, id);
      if (_cl2 == null) {
        break missingId;
      }

      id = R.id._cl_3;
      ConstraintLayout _cl3 = ViewBindings.findChildViewById(rootView, id);
      if (_cl3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_1;
      AppCompatImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      AppCompatImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      AppCompatImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_up_2;
      AppCompatImageView upArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (upArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_up_3;
      AppCompatImageView upArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (upArrow3 == null) {
        break missingId;
      }

      id = R.id.ll_bean_2;
      ConstraintLayout llBean2 = ViewBindings.findChildViewById(rootView, id);
      if (llBean2 == null) {
        break missingId;
      }

      id = R.id.ll_bean_3;
      ConstraintLayout llBean3 = ViewBindings.findChildViewById(rootView, id);
      if (llBean3 == null) {
        break missingId;
      }

      id = R.id.svg_status_1;
      SVGAImageView statusSvg1 = ViewBindings.findChildViewById(rootView, id);
      if (statusSvg1 == null) {
        break missingId;
      }

      id = R.id.svg_status_2;
      SVGAImageView statusSvg2 = ViewBindings.findChildViewById(rootView, id);
      if (statusSvg2 == null) {
        break missingId;
      }

      id = R.id.svg_status_3;
      SVGAImageView statusSvg3 = ViewBindings.findChildViewById(rootView, id);
      if (statusSvg3 == null) {
        break missingId;
      }

      id = R.id.tv_bean_1;
      DINAlternateBoldTextView tvBean1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBean1 == null) {
        break missingId;
      }

      id = R.id.tv_bean_2;
      DINAlternateBoldTextView tvBean2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBean2 == null) {
        break missingId;
      }

      id = R.id.tv_bean_3;
      DINAlternateBoldTextView tvBean3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBean3 == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      AppCompatTextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      AppCompatTextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name_3;
      AppCompatTextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another ViewGroup fails
      // here with ClassCastException even after all twenty children were found.
      return new ViewRankPodiumBinding((ConstraintLayout) rootView, _cl1, _cl2, _cl3, avatar1,
          avatar2, avatar3, background, upArrow2, upArrow3, llBean2, llBean3, statusSvg1, statusSvg2,
          statusSvg3, tvBean1, tvBean2, tvBean3, tvName1, tvName2, tvName3);
    }
    // getResourceName turns the failing numeric id into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
