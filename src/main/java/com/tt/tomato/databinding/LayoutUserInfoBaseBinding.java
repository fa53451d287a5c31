/*
 * Binds a LinearLayoutCompat-rooted layout to typed references for fourteen required child views,
 * including a custom avatar view, an SVGA animation view and several styled text views. The static
 * bind method finds each child by resource ID in a fixed order and stops at the first that is
 * absent, throwing with that ID's resource name. When all are found it passes them to the private
 * constructor, which only stores them in final fields. getRoot returns the root given to bind,
 * cast to LinearLayoutCompat.
 */
package com.tt.tomato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.ui.widget.textview.GilroyBlackTextView;

public final class LayoutUserInfoBaseBinding implements ViewBinding {
  /**
   * The view given to bind; the public child fields below are its descendants, and only getRoot
   * exposes it.
   */
  @NonNull
  private final LinearLayoutCompat rootLayout;

  @NonNull
  public final AvatarView avAvatar;

  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final AppCompatImageView ivReseller;

  @NonNull
  public final AppCompatImageView ivVipLevel;

  @NonNull
  public final LinearLayoutCompat llLiveStatus;

  /**
   * Declared as the SVGA player's view, so the view at R.id.svg_guest must be that class; bind
   * casts the generic lookup's result on assignment.
   */
  @NonNull
  public final SVGAImageView svgGuest;

  @NonNull
  public final GilroyBlackTextView tvFans;

  @NonNull
  public final GilroyBlackTextView tvFollow;

  @NonNull
  public final GilroyBlackTextView tvFriend;

  @NonNull
  public final AppCompatTextView tvGenderAge;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvUserId;

  @NonNull
  public final View vAvatarStroke;

  /**
   * Private so every instance comes from bind, which calls it only after all fourteen lookups
   * succeed.
   */
  private LayoutUserInfoBaseBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull AvatarView avAvatar, @NonNull AppCompatImageView ivLevel,
      @NonNull AppCompatImageView ivReseller, @NonNull AppCompatImageView ivVipLevel,
      @NonNull LinearLayoutCompat llLiveStatus, @NonNull SVGAImageView svgGuest,
      @NonNull GilroyBlackTextView tvFans, @NonNull GilroyBlackTextView tvFollow,
      @NonNull GilroyBlackTextView tvFriend, @NonNull AppCompatTextView tvGenderAge,
      @NonNull AppCompatTextView tvLocation, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvUserId, @NonNull View vAvatarStroke) {
    this.rootLayout = rootLayout;
    this.avAvatar = avAvatar;
    this.ivLevel = ivLevel;
    this.ivReseller = ivReseller;
    this.ivVipLevel = ivVipLevel;
    this.llLiveStatus = llLiveStatus;
    this.svgGuest = svgGuest;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvFriend = tvFriend;
    this.tvGenderAge = tvGenderAge;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvUserId = tvUserId;
    this.vAvatarStroke = vAvatarStroke;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be a LinearLayoutCompat, else the cast at the return throws ClassCastException
   * after all lookups have run.
   */
  @NonNull
  public static LayoutUserInfoBaseBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so a break leaves it naming the first missing child.
    int id;
    // Labeled block: each null lookup breaks to the error path after the block, and the only
    // normal exit is the return at its end.
    missingId: {
      // Order matters for the error report: if av_avatar is present but both iv_level and tv_name
      // are absent, id stops at R.id.iv_level and tv_name is never checked.
      id = R.id.av_avatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      id = R.id.iv_level;
      AppCompatImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_reseller;
      AppCompatImageView ivReseller = ViewBindings.findChildViewById(rootView, id);
      if (ivReseller == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      AppCompatImageView ivVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.ll_live_status;
      LinearLayoutCompat llLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (llLiveStatus == null) {
        break missingId;
      }

      id = R.id.svg_guest;
      SVGAImageView svgGuest = ViewBindings.findChildViewById(rootView, id);
      if (svgGuest == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      GilroyBlackTextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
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

      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      AppCompatTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.v_avatar_stroke;
      View vAvatarStroke = ViewBindings.findChildViewById(rootView, id);
      if (vAvatarStroke == null) {
        break missingId;
      }

      // Each argument here is non-null because every lookup above passed its null check.
      return new LayoutUserInfoBaseBinding((LinearLayoutCompat) rootView, avAvatar, ivLevel,
          ivReseller, ivVipLevel, llLiveStatus, svgGuest, tvFans, tvFollow, tvFriend, tvGenderAge,
          tvLocation, tvName, tvUserId, vAvatarStroke);
    }
    // Converts the numeric ID to its resource name so the NullPointerException message says which
    // view the layout lacks, e.g. the name for R.id.tv_user_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
