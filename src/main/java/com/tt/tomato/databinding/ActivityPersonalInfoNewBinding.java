/*
 * Binds the activity_personal_info_new layout to typed fields. inflate builds the view tree and
 * always hands the new root to bind. bind can also be called directly on a tree that is already
 * inflated. bind looks up each required child by id and passes the results to the private
 * constructor, which stores them in final fields. The nested include_base view is wrapped in its
 * own LayoutUserInfoBaseBinding rather than kept as a raw View. If any required id is not found,
 * binding stops with a NullPointerException that names the id, so a layout that drops or renames a
 * view fails at bind time rather than at first use.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SlidingTabLayout;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.UserInfoLiveStatusView;
import com.tt.tomato.ui.widget.textview.FredokaOneRegularTextView;
import com.tt.tomato.ui.widget.viewpager.AutofitHeightViewPager;
import com.youth.banner.Banner;

public final class ActivityPersonalInfoNewBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts the root it receives to FrameLayout, so a layout
   * whose root element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under R.id._v_top; the field name drops the leading underscore.
   */
  @NonNull
  public final View vTop;

  @NonNull
  public final Banner bannerPhoto;

  @NonNull
  public final FredokaOneRegularTextView btnFollow;

  @NonNull
  public final LinearLayoutCompat flBottom;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final FrameLayout flToolbarW;

  /**
   * A child binding rather than a view. Its own fields are reached as includeBase followed by the
   * field name, all resolved when bind runs.
   */
  @NonNull
  public final LayoutUserInfoBaseBinding includeBase;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBackW;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivEditW;

  @NonNull
  public final AppCompatImageView ivEmptyPhoto;

  @NonNull
  public final AppCompatImageView ivFollow;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivMoreW;

  @NonNull
  public final UserInfoLiveStatusView liveStatusView;

  @NonNull
  public final LinearLayoutCompat llBannerIndex;

  @NonNull
  public final LinearLayoutCompat llChat;

  @NonNull
  public final LinearLayoutCompat llFollow;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView svMain;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final View vChat;

  @NonNull
  public final AutofitHeightViewPager vpMain;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor only stores references and does no lookups of its own.
   */
  private ActivityPersonalInfoNewBinding(@NonNull FrameLayout rootView, @NonNull View vTop,
      @NonNull Banner bannerPhoto, @NonNull FredokaOneRegularTextView btnFollow,
      @NonNull LinearLayoutCompat flBottom, @NonNull FrameLayout flToolbar,
      @NonNull FrameLayout flToolbarW, @NonNull LayoutUserInfoBaseBinding includeBase,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBackW,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivEditW,
      @NonNull AppCompatImageView ivEmptyPhoto, @NonNull AppCompatImageView ivFollow,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivMoreW,
      @NonNull UserInfoLiveStatusView liveStatusView, @NonNull LinearLayoutCompat llBannerIndex,
      @NonNull LinearLayoutCompat llChat, @NonNull LinearLayoutCompat llFollow,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull NestedScrollView svMain,
      @NonNull SlidingTabLayout tabLayout, @NonNull View vChat,
      @NonNull AutofitHeightViewPager vpMain) {
    this.rootView = rootView;
    this.vTop = vTop;
    this.bannerPhoto = bannerPhoto;
    this.btnFollow = btnFollow;
    this.flBottom = flBottom;
    this.flToolbar = flToolbar;
    this.flToolbarW = flToolbarW;
    this.includeBase = includeBase;
    this.ivBack = ivBack;
    this.ivBackW = ivBackW;
    this.ivEdit = ivEdit;
    this.ivEditW = ivEditW;
    this.ivEmptyPhoto = ivEmptyPhoto;
    this.ivFollow = ivFollow;
    this.ivMore = ivMore;
    this.ivMoreW = ivMoreW;
    this.liveStatusView = liveStatusView;
    this.llBannerIndex = llBannerIndex;
    this.llChat = llChat;
    this.llFollow = llFollow;
    this.refreshLayout = refreshLayout;
    this.svMain = svMain;
    this.tabLayout = tabLayout;
    this.vChat = vChat;
    this.vpMain = vpMain;
  }

  /**
   * Implements ViewBinding by returning the root that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. With a null parent, LayoutInflater cannot
    // resolve the root element's layout params against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards. Attaching inside
    // inflate would make it return parent instead of the layout's own root, and bind needs the
    // layout's root.
    View root = inflater.inflate(R.layout.activity_personal_info_new, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoNewBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so that after a break out of the labelled block the
    // code below knows which lookup failed.
    int id;
    // Each lookup breaks out of this block on a null result. Reaching the return at its end means
    // all twenty-four lookups succeeded. Lookups run in field order and stop at the first missing
    // view, so only that one id is reported even if several are absent.
    missingId: {
      id = R.id._v_top;
      // findChildViewById searches the views below rootView for a match on id.
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.banner_photo;
      // The result is assigned to the declared type without a checked cast. A view with this id
      // but a different class fails here with a ClassCastException, not the missing-view
      // exception.
      Banner bannerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (bannerPhoto == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      FredokaOneRegularTextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      LinearLayoutCompat flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.fl_toolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.fl_toolbar_w;
      FrameLayout flToolbarW = ViewBindings.findChildViewById(rootView, id);
      if (flToolbarW == null) {
        break missingId;
      }

      id = R.id.include_base;
      View includeBase = ViewBindings.findChildViewById(rootView, id);
      if (includeBase == null) {
        break missingId;
      }
      // Binds the included layout straight away. Its own bind checks that layout's required
      // children and can throw the same way before any of the lookups below run.
      LayoutUserInfoBaseBinding binding_includeBase = LayoutUserInfoBaseBinding.bind(includeBase);

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_w;
      AppCompatImageView ivBackW = ViewBindings.findChildViewById(rootView, id);
      if (ivBackW == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_edit_w;
      AppCompatImageView ivEditW = ViewBindings.findChildViewById(rootView, id);
      if (ivEditW == null) {
        break missingId;
      }

      id = R.id.iv_empty_photo;
      AppCompatImageView ivEmptyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyPhoto == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      AppCompatImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_more_w;
      AppCompatImageView ivMoreW = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreW == null) {
        break missingId;
      }

      id = R.id.live_status_view;
      UserInfoLiveStatusView liveStatusView = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusView == null) {
        break missingId;
      }

      id = R.id.ll_banner_index;
      LinearLayoutCompat llBannerIndex = ViewBindings.findChildViewById(rootView, id);
      if (llBannerIndex == null) {
        break missingId;
      }

      id = R.id.ll_chat;
      LinearLayoutCompat llChat = ViewBindings.findChildViewById(rootView, id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      LinearLayoutCompat llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sv_main;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.v_chat;
      View vChat = ViewBindings.findChildViewById(rootView, id);
      if (vChat == null) {
        break missingId;
      }

      id = R.id.vp_main;
      AutofitHeightViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast to FrameLayout is not checked by the
      // lookups above.
      return new ActivityPersonalInfoNewBinding((FrameLayout) rootView, vTop, bannerPhoto, btnFollow,
          flBottom, flToolbar, flToolbarW, binding_includeBase, ivBack, ivBackW, ivEdit, ivEditW,
          ivEmptyPhoto, ivFollow, ivMore, ivMoreW, liveStatusView, llBannerIndex, llChat, llFollow,
          refreshLayout, svMain, tabLayout, vChat, vpMain);
    }
    // Reached only through a break, with id still set to the failed lookup. getResourceName turns
    // the numeric id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that catches only other exception types will
    // not intercept a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
