/*
 * Binds the live container fragment's views from a root view into its fields and routes taps on
 * the close icon to the fragment's onCloseClick, then undoes all of it on unbind. The constructor
 * looks up each view by id and fails if one is missing or of the wrong type. Unbind may run only
 * once; afterwards the fragment's view fields are null.
 */
package com.tt.tomato.ui.live.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.LiveGameView;
import com.tt.tomato.ui.widget.MusicControllView;
import com.tt.tomato.ui.widget.QuicklySendView;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;

public class LiveContainerFragment_ViewBinding implements Unbinder {
  private LiveContainerFragment target;

  /**
   * Holds the close icon so unbind can still detach its listener after the target reference has
   * been cleared.
   */
  private View closeView;

  @UiThread
  public LiveContainerFragment_ViewBinding(final LiveContainerFragment target, View source) {
    this.target = target;

    target.mGameLgv = Utils.findRequiredViewAsType(source, R.id.live_container_lgv_game, "field 'mGameLgv'", LiveGameView.class);
    target.mContainerVp = Utils.findRequiredViewAsType(source, R.id.live_container_vp_container, "field 'mContainerVp'", RtlViewPager.class);
    target.mSendQsv = Utils.findRequiredViewAsType(source, R.id.live_container_qsv_send, "field 'mSendQsv'", QuicklySendView.class);
    target.mMusicCtl = Utils.findRequiredViewAsType(source, R.id.live_container_music_ctl, "field 'mMusicCtl'", MusicControllView.class);
    target.mSpecialFl = Utils.findRequiredViewAsType(source, R.id.live_container_fl_special, "field 'mSpecialFl'", FrameLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.live_container_iv_close, "field 'mLiveOffIv' and method 'onCloseClick'");
    target.mLiveOffIv = Utils.castView(view, R.id.live_container_iv_close, "field 'mLiveOffIv'", AppCompatImageView.class);
    closeView = view;
    // The debouncing listener drops rapid repeat taps, so onCloseClick is not called several times
    // for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveContainerFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameLgv = null;
    target.mContainerVp = null;
    target.mSendQsv = null;
    target.mMusicCtl = null;
    target.mSpecialFl = null;
    target.mLiveOffIv = null;

    // Removing the listener lets go of the anonymous class, which holds the fragment, so the view
    // no longer keeps the fragment alive.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
