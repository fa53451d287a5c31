/*
 * Wraps the activity_game_level layout in an object that holds a typed, final reference to each
 * view the level screen uses. Both inflate overloads end in bind(), and bind() can also be called
 * on a view that was inflated elsewhere. bind() looks up every required id below the root, and the
 * private constructor only stores what it finds. If any view is absent, no binding is made and an
 * exception names the first missing id. Instances have no mutable state, so one binding can be
 * read freely once built.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.game.widget.GameLevelTabLayout;
import com.tt.tomato.ui.game.widget.GradientTextView;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.ui.widget.toolbar.CommonToolBarView;

/**
 * Game - level activity binding.
 * @see com.tt.tomato.R.layout#activity_game_level game level layout file
 */
public final class ActivityGameLevelBinding implements ViewBinding {
  /**
   * The inflated top-level view; getRoot() hands it out, and contentLayout refers to this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView _ivTitleA;

  @NonNull
  public final AppCompatImageView _ivTitleB;

  @NonNull
  public final AppCompatTextView _tvDescription;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final GameLevelTabLayout gameLevelTabLayout;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvReward;

  @NonNull
  public final CommonToolBarView toolBarView;

  @NonNull
  public final AppCompatTextView tvCurrentExp;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final GradientTextView tvLevelUp;

  @NonNull
  public final AppCompatTextView tvPoints;

  @NonNull
  public final RtlViewPager vpLevel;

  /**
   * Called only from bind(), after every lookup has succeeded, so each argument is non-null when
   * it is stored here.
   */
  private ActivityGameLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView _ivTitleA, @NonNull AppCompatImageView _ivTitleB,
      @NonNull AppCompatTextView _tvDescription, @NonNull ConstraintLayout contentLayout,
      @NonNull GameLevelTabLayout gameLevelTabLayout, @NonNull AppCompatImageView ivAvatar,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvReward,
      @NonNull CommonToolBarView toolBarView, @NonNull AppCompatTextView tvCurrentExp,
      @NonNull AppCompatTextView tvLevel, @NonNull GradientTextView tvLevelUp,
      @NonNull AppCompatTextView tvPoints, @NonNull RtlViewPager vpLevel) {
    this.rootView = rootView;
    this._ivTitleA = _ivTitleA;
    this._ivTitleB = _ivTitleB;
    this._tvDescription = _tvDescription;
    this.contentLayout = contentLayout;
    this.gameLevelTabLayout = gameLevelTabLayout;
    this.ivAvatar = ivAvatar;
    this.refreshLayout = refreshLayout;
    this.rvReward = rvReward;
    this.toolBarView = toolBarView;
    this.tvCurrentExp = tvCurrentExp;
    this.tvLevel = tvLevel;
    this.tvLevelUp = tvLevelUp;
    this.tvPoints = tvPoints;
    this.vpLevel = vpLevel;
  }

  /**
   * Returns the view a caller passes to setContentView or adds to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ActivityGameLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params even when attachToParent is false; parent must be
   * non-null whenever attachToParent is true, otherwise addView is called on null.
   */
  @NonNull
  public static ActivityGameLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false for attachment, so the returned View is the layout's
    // own root rather than the parent, which is what bind() needs to cast.
    View root = inflater.inflate(R.layout.activity_game_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameLevelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor, so the code
    // after the block runs only on failure. Lookups run in field order; if both iv_avatar and
    // tv_points are missing, the message names iv_avatar.
    missingId: {
      id = R.id._iv_title_a;
      AppCompatImageView _ivTitleA = ViewBindings.findChildViewById(rootView, id);
      if (_ivTitleA == null) {
        break missingId;
      }

      id = R.id._iv_title_b;
      AppCompatImageView _ivTitleB = ViewBindings.findChildViewById(rootView, id);
      if (_ivTitleB == null) {
        break missingId;
      }

      id = R.id._tv_description;
      AppCompatTextView _tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (_tvDescription == null) {
        break missingId;
      }

      // The content layout is the root view itself.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // findChildViewById infers the declared type, so a view with this id of another class fails
      // with a ClassCastException rather than a missing-view error.
      id = R.id.game_level_tab_layout;
      GameLevelTabLayout gameLevelTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLevelTabLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_reward;
      RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.tool_bar_view;
      CommonToolBarView toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }

      id = R.id.tv_current_exp;
      AppCompatTextView tvCurrentExp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentExp == null) {
        break missingId;
      }

      id = R.id.tv_level;
      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_level_up;
      GradientTextView tvLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelUp == null) {
        break missingId;
      }

      id = R.id.tv_points;
      AppCompatTextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.vp_level;
      RtlViewPager vpLevel = ViewBindings.findChildViewById(rootView, id);
      if (vpLevel == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as contentLayout, so the two
      // fields always refer to the same view.
      return new ActivityGameLevelBinding((ConstraintLayout) rootView, _ivTitleA, _ivTitleB,
          _tvDescription, contentLayout, gameLevelTabLayout, ivAvatar, refreshLayout, rvReward,
          toolBarView, tvCurrentExp, tvLevel, tvLevelUp, tvPoints, vpLevel);
    }
    // getResourceName turns the numeric id into its package:type/entry form, giving a readable
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
