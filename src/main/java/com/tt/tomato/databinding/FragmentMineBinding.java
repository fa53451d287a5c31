/*
 * Wraps the inflated fragment_mine layout in an object that holds a typed, non-null reference to
 * each required child view, so callers reach views through fields instead of repeated id lookups.
 * Control starts in inflate(), which inflates the layout and hands the root to bind(); bind() can
 * also be called directly on a view hierarchy that already exists. bind() looks up each child by
 * id in a fixed order and either builds the binding through the private constructor or throws on
 * the first id it cannot find. After construction every field is final, so a binding instance
 * always refers to the same views and never changes.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.me.widget.HorizontalGridView;
import com.tt.tomato.ui.me.widget.MeFeatureView;
import com.tt.tomato.ui.me.widget.MineActionPagerIndicator;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.ui.widget.textview.GilroyBlackTextView;
import com.tt.tomato.ui.widget.textview.NoirProBoldTextView;
import com.tt.tomato.ui.widget.textview.RobotoBoldTextView;
import com.tt.tomato.ui.widget.textview.RobotoRegularTextView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Holds the same object bind() received as rootView, after the cast to FrameLayout; it is kept
   * private and exposed only through getRoot().
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatImageView _ivAvatarNext;

  @NonNull
  public final AppCompatImageView _ivTopBg;

  @NonNull
  public final AppCompatTextView _tvCoinTips;

  @NonNull
  public final AppCompatTextView _tvDiamondTips;

  @NonNull
  public final AppCompatTextView _tvGroupTitleAccount;

  @NonNull
  public final AppCompatTextView _tvGroupTitleAction;

  @NonNull
  public final AppCompatTextView _tvGroupTitleMall;

  @NonNull
  public final AppCompatTextView _tvMissionCenterTips;

  /**
   * Typed as plain View, so bind() accepts any view class under the _v_bottom id without a cast
   * failure.
   */
  @NonNull
  public final View _vBottom;

  @NonNull
  public final MineActionPagerIndicator actionPagerIndicator;

  @NonNull
  public final AvatarView avAvatar;

  @NonNull
  public final ConstraintLayout clAction;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clMall;

  @NonNull
  public final ConstraintLayout clMissionCenter;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final ConstraintLayout cvAccount;

  /**
   * Declared with the project's own view class; bind() casts the found view to this type, so a
   * layout that puts a different class under hgv_action fails with a ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public final HorizontalGridView hgvAction;

  @NonNull
  public final AppCompatImageView ivCoins;

  @NonNull
  public final AppCompatImageView ivDiamonds;

  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivVipLevel;

  @NonNull
  public final AppCompatImageView ivVipState;

  @NonNull
  public final AppCompatImageView ivVipStateBg;

  @NonNull
  public final LinearLayoutCompat llFans;

  @NonNull
  public final LinearLayoutCompat llFollow;

  @NonNull
  public final LinearLayoutCompat llFriend;

  /**
   * Found by bind() as a child of rootView, not as rootView itself, so this refresh layout sits
   * somewhere inside the root FrameLayout.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMall;

  @NonNull
  public final NestedScrollView svMain;

  @NonNull
  public final RobotoBoldTextView tvCoins;

  @NonNull
  public final RobotoBoldTextView tvDiamonds;

  @NonNull
  public final GilroyBlackTextView tvFans;

  @NonNull
  public final MeFeatureView tvFeedback;

  @NonNull
  public final GilroyBlackTextView tvFollow;

  @NonNull
  public final GilroyBlackTextView tvFriend;

  @NonNull
  public final AppCompatTextView tvGenderAge;

  @NonNull
  public final AppCompatTextView tvMallMore;

  @NonNull
  public final NoirProBoldTextView tvMissionCenter;

  @NonNull
  public final AppCompatTextView tvMissionGo;

  @NonNull
  public final MeFeatureView tvService;

  @NonNull
  public final RobotoRegularTextView tvUserId;

  @NonNull
  public final AppCompatTextView tvUsername;

  @NonNull
  public final AppCompatTextView tvVipDuration;

  @NonNull
  public final AppCompatTextView tvVipGo;

  @NonNull
  public final NoirProBoldTextView tvVipState;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final View viewTitleBar;

  private FragmentMineBinding(@NonNull FrameLayout root,
      @NonNull AppCompatImageView _ivAvatarNext, @NonNull AppCompatImageView _ivTopBg,
      @NonNull AppCompatTextView _tvCoinTips, @NonNull AppCompatTextView _tvDiamondTips,
      @NonNull AppCompatTextView _tvGroupTitleAccount,
      @NonNull AppCompatTextView _tvGroupTitleAction,
      @NonNull AppCompatTextView _tvGroupTitleMall,
      @NonNull AppCompatTextView _tvMissionCenterTips, @NonNull View _vBottom,
      @NonNull MineActionPagerIndicator actionPagerIndicator, @NonNull AvatarView avAvatar,
      @NonNull ConstraintLayout clAction, @NonNull ConstraintLayout clInfo,
      @NonNull ConstraintLayout clMall, @NonNull ConstraintLayout clMissionCenter,
      @NonNull ConstraintLayout clVip, @NonNull ConstraintLayout cvAccount,
      @NonNull HorizontalGridView hgvAction, @NonNull AppCompatImageView ivCoins,
      @NonNull AppCompatImageView ivDiamonds, @NonNull AppCompatImageView ivLevel,
      @NonNull AppCompatImageView ivSetting, @NonNull AppCompatImageView ivVipLevel,
      @NonNull AppCompatImageView ivVipState, @NonNull AppCompatImageView ivVipStateBg,
      @NonNull LinearLayoutCompat llFans, @NonNull LinearLayoutCompat llFollow,
      @NonNull LinearLayoutCompat llFriend, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMall, @NonNull NestedScrollView svMain,
      @NonNull RobotoBoldTextView tvCoins, @NonNull RobotoBoldTextView tvDiamonds,
      @NonNull GilroyBlackTextView tvFans, @NonNull MeFeatureView tvFeedback,
      @NonNull GilroyBlackTextView tvFollow, @NonNull GilroyBlackTextView tvFriend,
      @NonNull AppCompatTextView tvGenderAge, @NonNull AppCompatTextView tvMallMore,
      @NonNull NoirProBoldTextView tvMissionCenter, @NonNull AppCompatTextView tvMissionGo,
      @NonNull MeFeatureView tvService, @NonNull RobotoRegularTextView tvUserId,
      @NonNull AppCompatTextView tvUsername, @NonNull AppCompatTextView tvVipDuration,
      @NonNull AppCompatTextView tvVipGo, @NonNull NoirProBoldTextView tvVipState,
      @NonNull View viewStatusBar, @NonNull View viewTitleBar) {
    // Plain field copies in parameter order with no checks of their own; any new view needs a
    // parameter, a field and a matching argument in bind()'s constructor call, all in the same
    // position.
    this.root = root;
    this._ivAvatarNext = _ivAvatarNext;
    this._ivTopBg = _ivTopBg;
    this._tvCoinTips = _tvCoinTips;
    this._tvDiamondTips = _tvDiamondTips;
    this._tvGroupTitleAccount = _tvGroupTitleAccount;
    this._tvGroupTitleAction = _tvGroupTitleAction;
    this._tvGroupTitleMall = _tvGroupTitleMall;
    this._tvMissionCenterTips = _tvMissionCenterTips;
    this._vBottom = _vBottom;
    this.actionPagerIndicator = actionPagerIndicator;
    this.avAvatar = avAvatar;
    this.clAction = clAction;
    this.clInfo = clInfo;
    this.clMall = clMall;
    this.clMissionCenter = clMissionCenter;
    this.clVip = clVip;
    this.cvAccount = cvAccount;
    this.hgvAction = hgvAction;
    this.ivCoins = ivCoins;
    this.ivDiamonds = ivDiamonds;
    this.ivLevel = ivLevel;
    this.ivSetting = ivSetting;
    this.ivVipLevel = ivVipLevel;
    this.ivVipState = ivVipState;
    this.ivVipStateBg = ivVipStateBg;
    this.llFans = llFans;
    this.llFollow = llFollow;
    this.llFriend = llFriend;
    this.refreshLayout = refreshLayout;
    this.rvMall = rvMall;
    this.svMain = svMain;
    this.tvCoins = tvCoins;
    this.tvDiamonds = tvDiamonds;
    this.tvFans = tvFans;
    this.tvFeedback = tvFeedback;
    this.tvFollow = tvFollow;
    this.tvFriend = tvFriend;
    this.tvGenderAge = tvGenderAge;
    this.tvMallMore = tvMallMore;
    this.tvMissionCenter = tvMissionCenter;
    this.tvMissionGo = tvMissionGo;
    this.tvService = tvService;
    this.tvUserId = tvUserId;
    this.tvUsername = tvUsername;
    this.tvVipDuration = tvVipDuration;
    this.tvVipGo = tvVipGo;
    this.tvVipState = tvVipState;
    this.viewStatusBar = viewStatusBar;
    this.viewTitleBar = viewTitleBar;
  }

  /**
   * Satisfies ViewBinding by returning the narrower FrameLayout type, so callers can use the root
   * as a FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the exact view passed to bind(), so it is the view to hand back from a fragment's
    // onCreateView or to add to a container.
    return root;
  }

  /**
   * Inflates and binds in one step; parent may be null only when attachToParent is false, because
   * the attach step dereferences parent.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root rather than parent,
    // while a non-null parent still supplies matching LayoutParams for that root; attaching is
    // then done separately below so bind() always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // With attachToParent true and a null parent this line throws a NullPointerException before
    // bind() runs, so callers must pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing-view exception from bind() can leave root already added
    // to parent.
    return bind(root);
  }

  /**
   * Builds a binding from a hierarchy that was already inflated from fragment_mine. Each lookup
   * searches below rootView, not rootView itself, and the cast at the end requires rootView to be
   * a FrameLayout. On success all references are gathered before the object is created; on failure
   * nothing is created and an exception names the first absent id.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing leaves the block with its id.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after the block,
    // while the return inside the block means that code runs only after a break.
    missingId: {
      // id is set before each lookup, never after, so when a break happens it still holds the id
      // of the view that was just found missing.
      id = R.id._iv_avatar_next;
      // findChildViewById is generic, so the assignment inserts a cast to the declared type; a
      // view with the right id but an unrelated class throws ClassCastException here instead of
      // returning null.
      AppCompatImageView _ivAvatarNext = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this id; leaving the block here skips every
      // later lookup, so only this first missing id is ever reported.
      if (_ivAvatarNext == null) {
        break missingId;
      }

      id = R.id._iv_top_bg;
      AppCompatImageView _ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (_ivTopBg == null) {
        break missingId;
      }

      id = R.id._tv_coin_tips;
      AppCompatTextView _tvCoinTips = ViewBindings.findChildViewById(rootView, id);
      if (_tvCoinTips == null) {
        break missingId;
      }

      id = R.id._tv_diamond_tips;
      AppCompatTextView _tvDiamondTips = ViewBindings.findChildViewById(rootView, id);
      if (_tvDiamondTips == null) {
        break missingId;
      }

      id = R.id._tv_group_title_account;
      AppCompatTextView _tvGroupTitleAccount = ViewBindings.findChildViewById(rootView, id);
      if (_tvGroupTitleAccount == null) {
        break missingId;
      }

      id = R.id._tv_group_title_action;
      AppCompatTextView _tvGroupTitleAction = ViewBindings.findChildViewById(rootView, id);
      if (_tvGroupTitleAction == null) {
        break missingId;
      }

      id = R.id._tv_group_title_mall;
      AppCompatTextView _tvGroupTitleMall = ViewBindings.findChildViewById(rootView, id);
      if (_tvGroupTitleMall == null) {
        break missingId;
      }

      id = R.id._tv_mission_center_tips;
      AppCompatTextView _tvMissionCenterTips = ViewBindings.findChildViewById(rootView, id);
      if (_tvMissionCenterTips == null) {
        break missingId;
      }

      id = R.id._v_bottom;
      View _vBottom = ViewBindings.findChildViewById(rootView, id);
      if (_vBottom == null) {
        break missingId;
      }

      id = R.id.action_pager_indicator;
      MineActionPagerIndicator actionPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (actionPagerIndicator == null) {
        break missingId;
      }

      id = R.id.av_avatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      id = R.id.cl_action;
      ConstraintLayout clAction = ViewBindings.findChildViewById(rootView, id);
      if (clAction == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.cl_mall;
      ConstraintLayout clMall = ViewBindings.findChildViewById(rootView, id);
      if (clMall == null) {
        break missingId;
      }

      id = R.id.cl_mission_center;
      ConstraintLayout clMissionCenter = ViewBindings.findChildViewById(rootView, id);
      if (clMissionCenter == null) {
        break missingId;
      }

      id = R.id.cl_vip;
      ConstraintLayout clVip = ViewBindings.findChildViewById(rootView, id);
      if (clVip == null) {
        break missingId;
      }

      id = R.id.cv_account;
      ConstraintLayout cvAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvAccount == null) {
        break missingId;
      }

      id = R.id.hgv_action;
      HorizontalGridView hgvAction = ViewBindings.findChildViewById(rootView, id);
      if (hgvAction == null) {
        break missingId;
      }

      id = R.id.iv_coins;
      AppCompatImageView ivCoins = ViewBindings.findChildViewById(rootView, id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.iv_diamonds;
      AppCompatImageView ivDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamonds == null) {
        break missingId;
      }

      id = R.id.iv_level;
      AppCompatImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      AppCompatImageView ivVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.iv_vip_state;
      AppCompatImageView ivVipState = ViewBindings.findChildViewById(rootView, id);
      if (ivVipState == null) {
        break missingId;
      }

      id = R.id.iv_vip_state_bg;
      AppCompatImageView ivVipStateBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipStateBg == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      LinearLayoutCompat llFans = ViewBindings.findChildViewById(rootView, id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      LinearLayoutCompat llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.ll_friend;
      LinearLayoutCompat llFriend = ViewBindings.findChildViewById(rootView, id);
      if (llFriend == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and that order decides which id is reported. For example, if
      // both iv_setting and refresh_layout were absent, the message would name iv_setting, because
      // its check comes earlier.
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_mall;
      RecyclerView rvMall = ViewBindings.findChildViewById(rootView, id);
      if (rvMall == null) {
        break missingId;
      }

      id = R.id.sv_main;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      RobotoBoldTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_diamonds;
      RobotoBoldTextView tvDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      GilroyBlackTextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      MeFeatureView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      GilroyBlackTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_friend;
      GilroyBlackTextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tv_gender_age;
      AppCompatTextView tvGenderAge = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderAge == null) {
        break missingId;
      }

      id = R.id.tv_mall_more;
      AppCompatTextView tvMallMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMallMore == null) {
        break missingId;
      }

      id = R.id.tv_mission_center;
      NoirProBoldTextView tvMissionCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionCenter == null) {
        break missingId;
      }

      id = R.id.tv_mission_go;
      AppCompatTextView tvMissionGo = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionGo == null) {
        break missingId;
      }

      id = R.id.tv_service;
      MeFeatureView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      RobotoRegularTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_username;
      AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_vip_duration;
      AppCompatTextView tvVipDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDuration == null) {
        break missingId;
      }

      id = R.id.tv_vip_go;
      AppCompatTextView tvVipGo = ViewBindings.findChildViewById(rootView, id);
      if (tvVipGo == null) {
        break missingId;
      }

      id = R.id.tv_vip_state;
      NoirProBoldTextView tvVipState = ViewBindings.findChildViewById(rootView, id);
      if (tvVipState == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      id = R.id.view_title_bar;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The (FrameLayout) cast is the only
      // check made on rootView's own type and throws ClassCastException if the layout root is some
      // other view class.
      return new FragmentMineBinding((FrameLayout) rootView, _ivAvatarNext, _ivTopBg, _tvCoinTips,
          _tvDiamondTips, _tvGroupTitleAccount, _tvGroupTitleAction, _tvGroupTitleMall,
          _tvMissionCenterTips, _vBottom, actionPagerIndicator, avAvatar, clAction, clInfo, clMall,
          clMissionCenter, clVip, cvAccount, hgvAction, ivCoins, ivDiamonds, ivLevel, ivSetting,
          ivVipLevel, ivVipState, ivVipStateBg, llFans, llFollow, llFriend, refreshLayout, rvMall,
          svMain, tvCoins, tvDiamonds, tvFans, tvFeedback, tvFollow, tvFriend, tvGenderAge,
          tvMallMore, tvMissionCenter, tvMissionGo, tvService, tvUserId, tvUsername, tvVipDuration,
          tvVipGo, tvVipState, viewStatusBar, viewTitleBar);
    }
    // Turns the numeric id left by the break into its resource name, so the message names the view
    // rather than a bare number. For example, a missing tv_vip_go gives a name ending in
    // id/tv_vip_go. getResourceName throws Resources.NotFoundException for an id the resources do
    // not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required view as a NullPointerException with the resource name
    // appended. Nothing here catches it, so the exception reaches whoever called bind() or
    // inflate().
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
