/*
 * Connects UserLiveFinishFragment to its layout. The constructor finds each view in the root view,
 * assigns the fragment's fields and attaches debounced click listeners that all forward to the
 * fragment's onClick. The three clickable views are kept so unbind can detach their listeners.
 * unbind clears fields and listeners and may run only once per binding.
 */
package com.tt.tomato.ui.live.fragment.livefinish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class UserLiveFinishFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private UserLiveFinishFragment target;

  private View avatarView;

  private View followView;

  /**
   * The quit view has no fragment field; it is held here only so unbind can remove its listener.
   */
  private View quitView;

  @UiThread
  public UserLiveFinishFragment_ViewBinding(final UserLiveFinishFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is missing from the layout, naming the quoted
    // field or method in the message, and castView checks the view's type.
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.live_finish_iv_cover, "field 'mCoverIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.live_finish_iv_avatar, "field 'mAvatarIv' and method 'onClick'");
    target.mAvatarIv = Utils.castView(view, R.id.live_finish_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_finish_tv_follow, "field 'mFollowStateIv' and method 'onClick'");
    target.mFollowStateIv = Utils.castView(view, R.id.live_finish_tv_follow, "field 'mFollowStateIv'", AppCompatTextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecRv = Utils.findRequiredViewAsType(source, R.id.live_finish_rv_recommend, "field 'mRecRv'", RecyclerView.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBarView'");
    view = Utils.findRequiredView(source, R.id.live_finish_iv_quit, "method 'onClick'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLiveFinishFragment target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners lets the destroyed view hierarchy be released; the fragment
    // triggers this from onDestroyView.
    target.mCoverIv = null;
    target.mAvatarIv = null;
    target.mFollowStateIv = null;
    target.mRecRv = null;
    target.mStatusBarView = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    followView.setOnClickListener(null);
    followView = null;
    quitView.setOnClickListener(null);
    quitView = null;
  }
}
