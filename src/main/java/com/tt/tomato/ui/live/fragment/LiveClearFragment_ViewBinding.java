/*
 * Binds LiveClearFragment's gift Lottie view and sends its clicks, debounced, to onGiftClick. The
 * view is kept so that unbind can detach the listener. Unbind nulls the field and throws if it is
 * called twice.
 */
package com.tt.tomato.ui.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tt.tomato.R;

public class LiveClearFragment_ViewBinding implements Unbinder {
  private LiveClearFragment target;

  private View giftView;

  @UiThread
  public LiveClearFragment_ViewBinding(final LiveClearFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.live_clear_iv_gift, "field 'mGiftIv' and method 'onGiftClick'");
    target.mGiftIv = Utils.castView(view, R.id.live_clear_iv_gift, "field 'mGiftIv'", LottieAnimationView.class);
    giftView = view;
    // The debouncing listener drops rapid repeat clicks, so the dialog is not opened several times
    // by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGiftClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveClearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftIv = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    giftView.setOnClickListener(null);
    giftView = null;
  }
}
