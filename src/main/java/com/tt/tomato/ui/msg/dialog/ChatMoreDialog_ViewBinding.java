/*
 * Connects ChatMoreDialog's layout to its fields and its click handler. It looks up the follow,
 * block and profile views in the inflated root and stores the two text views in the dialog's
 * fields. Taps on the three views are sent to the dialog's onClick through ButterKnife's
 * debouncing listeners, which drop rapid repeat taps. unbind undoes all of this and can run only
 * once.
 */
package com.tt.tomato.ui.msg.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class ChatMoreDialog_ViewBinding implements Unbinder {
  private ChatMoreDialog target;

  private View followView;

  private View blackView;

  private View profileView;

  @UiThread
  public ChatMoreDialog_ViewBinding(ChatMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message if the layout lacks the id;
    // castView then checks that the view is an AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.chat_more_tv_follow, "field 'mFollowTv' and method 'onClick'");
    target.mFollowTv = Utils.castView(view, R.id.chat_more_tv_follow, "field 'mFollowTv'", AppCompatTextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_more_tv_black, "field 'mBlackTv' and method 'onClick'");
    target.mBlackTv = Utils.castView(view, R.id.chat_more_tv_black, "field 'mBlackTv'", AppCompatTextView.class);
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The profile view is not stored in a dialog field, so it only gets a listener.
    view = Utils.findRequiredView(source, R.id.chat_more_tv_view_profile, "method 'onClick'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, since the first call nulls target. Removing the
    // listeners stops the detached views from calling into the dialog.
    ChatMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFollowTv = null;
    target.mBlackTv = null;

    followView.setOnClickListener(null);
    followView = null;
    blackView.setOnClickListener(null);
    blackView = null;
    profileView.setOnClickListener(null);
    profileView = null;
  }
}
