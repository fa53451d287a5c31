/*
 * Binds the ten required child views of the dialog_send_gift_outfit_confirm_multi layout, whose
 * root must be a FrameLayout, to typed final fields. inflate builds the view tree from the layout
 * without attaching it, adds it to a parent on request, then hands the root to bind. bind looks up
 * every child by ID and either constructs the holder or throws, naming the first ID it could not
 * find. Once built, the holder keeps no state beyond these view references.
 */
package com.tt.tomato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.MultiAvatarView;

/**
 * Instances come only from bind because the constructor is private, and each public field refers
 * to a view inside rootView's tree.
 */
public final class DialogSendGiftOutfitConfirmMultiBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and reached through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnVerify;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final LinearLayoutCompat llAvatar;

  @NonNull
  public final MultiAvatarView mavAvatar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final AppCompatTextView tvAvatarCount;

  @NonNull
  public final AppCompatTextView tvGiftInfo;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View vSendAvatar;

  /**
   * Stores the references as given; bind calls it only after every lookup returned non-null, which
   * is what makes the NonNull markings hold.
   */
  private DialogSendGiftOutfitConfirmMultiBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnVerify,
      @NonNull AppCompatImageView ivGift, @NonNull LinearLayoutCompat llAvatar,
      @NonNull MultiAvatarView mavAvatar, @NonNull ProgressBar pbLoading,
      @NonNull AppCompatTextView tvAvatarCount, @NonNull AppCompatTextView tvGiftInfo,
      @NonNull AppCompatTextView tvTips, @NonNull View vSendAvatar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnVerify = btnVerify;
    this.ivGift = ivGift;
    this.llAvatar = llAvatar;
    this.mavAvatar = mavAvatar;
    this.pbLoading = pbLoading;
    this.tvAvatarCount = tvAvatarCount;
    this.tvGiftInfo = tvGiftInfo;
    this.tvTips = tvTips;
    this.vSendAvatar = vSendAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each call inflates a new copy of the layout, so every returned binding owns its own views.
   */
  @NonNull
  public static DialogSendGiftOutfitConfirmMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; parent still lets the root's XML layout parameters be built for that parent type.
    View root = inflater.inflate(R.layout.dialog_send_gift_outfit_confirm_multi, parent, false);
    // Attaching is done by hand instead; with attachToParent true, a null parent fails here with a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendGiftOutfitConfirmMultiBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order and the first null breaks out of the labeled block, so with both
    // btn_cancel and iv_gift missing, only btn_cancel is reported.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      AppCompatTextView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      AppCompatImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ll_avatar;
      LinearLayoutCompat llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.mav_avatar;
      MultiAvatarView mavAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mavAvatar == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_avatar_count;
      AppCompatTextView tvAvatarCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarCount == null) {
        break missingId;
      }

      id = R.id.tv_gift_info;
      AppCompatTextView tvGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftInfo == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.v_send_avatar;
      View vSendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vSendAvatar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // view passed in is not a FrameLayout.
      return new DialogSendGiftOutfitConfirmMultiBinding((FrameLayout) rootView, btnCancel,
          btnVerify, ivGift, llAvatar, mavAvatar, pbLoading, tvAvatarCount, tvGiftInfo, tvTips,
          vSendAvatar);
    }
    // getResourceName gives the full package:type/entry name, so a missing btn_verify yields a
    // message ending in :id/btn_verify.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view ends in this exception, so callers never receive a
    // partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
