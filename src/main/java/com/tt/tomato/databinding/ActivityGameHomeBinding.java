/*
 * Binds the activity_game_home layout to nineteen typed fields. Both inflate overloads funnel into
 * bind, which walks seventeen child ids in a fixed order, stops at the first one not found, and
 * otherwise passes every view to the private constructor. The root ConstraintLayout is stored
 * twice, as the private root behind getRoot and as the public layout field, because bind takes
 * both from rootView. A missing id becomes a NullPointerException that carries the resource name,
 * so no instance ever holds a null view.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.game.widget.GamePlayerRankView;
import com.tt.tomato.ui.widget.empty.CommonEmptyView;
import com.tt.tomato.ui.widget.textview.RobotoRegularTextView;
import com.tt.tomato.ui.widget.toolbar.CommonToolBarView;

public final class ActivityGameHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Holds the same object as rootLayout, since bind fills both from rootView. It gives public
   * access to the root that getRoot also returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final CommonEmptyView emptyGameView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatImageView createGameRoomIcon;

  @NonNull
  public final AppCompatImageView rankIcon;

  @NonNull
  public final AppCompatImageView signIcon;

  @NonNull
  public final AppCompatImageView taskIcon;

  @NonNull
  public final GamePlayerRankView playerRankView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup roomTypeGroup;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final RecyclerView gameRoomList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CommonToolBarView toolBar;

  @NonNull
  public final RobotoRegularTextView beanText;

  @NonNull
  public final AppCompatTextView moreGameText;

  @NonNull
  public final AppCompatTextView morePlayerText;

  @NonNull
  public final RobotoRegularTextView pointsText;

  private ActivityGameHomeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout layout, @NonNull CommonEmptyView emptyGameView,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatImageView createGameRoomIcon,
      @NonNull AppCompatImageView rankIcon, @NonNull AppCompatImageView signIcon,
      @NonNull AppCompatImageView taskIcon, @NonNull GamePlayerRankView playerRankView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RadioGroup roomTypeGroup,
      @NonNull RecyclerView gameList, @NonNull RecyclerView gameRoomList,
      @NonNull NestedScrollView scrollView, @NonNull CommonToolBarView toolBar,
      @NonNull RobotoRegularTextView beanText, @NonNull AppCompatTextView moreGameText,
      @NonNull AppCompatTextView morePlayerText, @NonNull RobotoRegularTextView pointsText) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.emptyGameView = emptyGameView;
    this.avatar = avatar;
    this.createGameRoomIcon = createGameRoomIcon;
    this.rankIcon = rankIcon;
    this.signIcon = signIcon;
    this.taskIcon = taskIcon;
    this.playerRankView = playerRankView;
    this.refreshLayout = refreshLayout;
    this.roomTypeGroup = roomTypeGroup;
    this.gameList = gameList;
    this.gameRoomList = gameRoomList;
    this.scrollView = scrollView;
    this.toolBar = toolBar;
    this.beanText = beanText;
    this.moreGameText = moreGameText;
    this.morePlayerText = morePlayerText;
    this.pointsText = pointsText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGameHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent and no attachment, so the caller must place getRoot
    // into a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false: with true, inflate would return parent instead of
    // the new root, and bind needs that root. Passing parent still lets the layout pick up the
    // parent's layout params.
    View root = inflater.inflate(R.layout.activity_game_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a ConstraintLayout fails
      // with ClassCastException before any missing-view check runs.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Each step sets id before searching. The order decides only which view is reported when
      // several are absent: if iv_sign and tv_points are both gone, the message names iv_sign,
      // because its lookup comes first.
      id = R.id.empty_game_view;
      CommonEmptyView emptyGameView = ViewBindings.findChildViewById(rootView, id);
      if (emptyGameView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_create_game_room;
      AppCompatImageView createGameRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (createGameRoomIcon == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      AppCompatImageView signIcon = ViewBindings.findChildViewById(rootView, id);
      if (signIcon == null) {
        break missingId;
      }

      id = R.id.iv_task;
      AppCompatImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskIcon == null) {
        break missingId;
      }

      id = R.id.player_rank_view;
      GamePlayerRankView playerRankView = ViewBindings.findChildViewById(rootView, id);
      if (playerRankView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rg_room_type;
      RadioGroup roomTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (roomTypeGroup == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.rv_game_room;
      RecyclerView gameRoomList = ViewBindings.findChildViewById(rootView, id);
      if (gameRoomList == null) {
        break missingId;
      }

      id = R.id.sv_main;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tool_bar_view;
      CommonToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_bean;
      RobotoRegularTextView beanText = ViewBindings.findChildViewById(rootView, id);
      if (beanText == null) {
        break missingId;
      }

      id = R.id.tv_more_game;
      AppCompatTextView moreGameText = ViewBindings.findChildViewById(rootView, id);
      if (moreGameText == null) {
        break missingId;
      }

      id = R.id.tv_more_player;
      AppCompatTextView morePlayerText = ViewBindings.findChildViewById(rootView, id);
      if (morePlayerText == null) {
        break missingId;
      }

      id = R.id.tv_points;
      RobotoRegularTextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded, so every @NonNull field of the new
      // binding is set.
      return new ActivityGameHomeBinding((ConstraintLayout) rootView, layout, emptyGameView, avatar,
          createGameRoomIcon, rankIcon, signIcon, taskIcon, playerRankView, refreshLayout,
          roomTypeGroup, gameList, gameRoomList, scrollView, toolBar, beanText, moreGameText,
          morePlayerText, pointsText);
    }
    // For example, a missing tv_bean yields a name ending in id/tv_bean, which concat appends to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
