/*
 * Binds the views of the included live floating window layout: a card, a background view, a guest
 * ConstraintLayout, a swap FrameLayout, a TextureView, an RteHostView, a close icon, a guest
 * avatar and a Lottie voice animation. Instances come only from bind, which
 * WindowLiveFloatingBinding.bind calls on its include_live view. bind checks the nine child ids in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package com.tt.tomato.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tt.tomato.R;
import com.tt.tomato.ui.widget.rte.RteHostView;

public final class WindowLiveFloatingLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root view itself, so contentLayout and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout clLiveGuest;

  @NonNull
  public final FrameLayout flLiveSwap;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final View liveBackground;

  /**
   * Bound from host_guest_view, while hostView comes from host_view; both names start with host_
   * in the layout.
   */
  @NonNull
  public final TextureView guestView;

  @NonNull
  public final RteHostView hostView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView guestAvatar;

  /**
   * Bound from lottie_live_voice; the constructor takes it as voiceAnimation.
   */
  @NonNull
  public final LottieAnimationView lottieLiveVoice;

  /**
   * The argument order must match the call in bind, and it differs from the field order: coverCard
   * and liveBackground come before the layouts. guestLayout and contentLayout share a type, so
   * swapping them would still compile and would bind the wrong view.
   */
  private WindowLiveFloatingLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView coverCard, @NonNull View liveBackground,
      @NonNull ConstraintLayout guestLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout swapFrame, @NonNull TextureView guestView,
      @NonNull RteHostView hostView, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView guestAvatar, @NonNull LottieAnimationView voiceAnimation) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.clLiveGuest = guestLayout;
    this.flLiveSwap = swapFrame;
    this.coverCard = coverCard;
    this.liveBackground = liveBackground;
    this.guestView= guestView;
    this.hostView = hostView;
    this.closeIcon= closeIcon;
    this.guestAvatar= guestAvatar;
    this.lottieLiveVoice = voiceAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowLiveFloatingLiveBinding bind(@NonNull View rootView) {
    // id holds the current lookup. If _cv_live, _v_live_bg and cl_live_guest exist but
    // fl_live_swap does not, the exception reports fl_live_swap.
    int id=R.id._cv_live;
      CardView coverCard = ViewBindings.findChildViewById(rootView, R.id._cv_live);
      if (coverCard != null) {
          id = R.id._v_live_bg;
          View liveBackground = ViewBindings.findChildViewById(rootView, id);
          if (liveBackground != null) {
              id = R.id.cl_live_guest;
              ConstraintLayout guestLayout = ViewBindings.findChildViewById(rootView, id);
              if (guestLayout != null) {
                  // This step sets no id and cannot fail for a missing view, because it reuses the
                  // root. The cast throws ClassCastException if the root is not a
                  // ConstraintLayout.
                  ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                  id = R.id.fl_live_swap;
                  FrameLayout swapFrame = ViewBindings.findChildViewById(rootView, id);
                  if (swapFrame != null) {
                      id = R.id.host_guest_view;
                      TextureView guestView = ViewBindings.findChildViewById(rootView, id);
                      if (guestView != null) {
                          id = R.id.host_view;
                          RteHostView hostView = ViewBindings.findChildViewById(rootView, id);
                          if (hostView != null) {
                              id = R.id.iv_live_close;
                              AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
                              if (closeIcon != null) {
                                  id = R.id.iv_live_guest_avatar;
                                  AppCompatImageView guestAvatar = ViewBindings.findChildViewById(rootView, id);
                                  if (guestAvatar != null) {
                                      id = R.id.lottie_live_voice;
                                      LottieAnimationView voiceAnimation = ViewBindings.findChildViewById(rootView, id);
                                      if (voiceAnimation != null) {
                                          return new WindowLiveFloatingLiveBinding((ConstraintLayout) rootView, coverCard,
                                                  liveBackground, guestLayout, contentLayout, swapFrame, guestView,
                                                  hostView, closeIcon, guestAvatar, voiceAnimation);
                                      }
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
