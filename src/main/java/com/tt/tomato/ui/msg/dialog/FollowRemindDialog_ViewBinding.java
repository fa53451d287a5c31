/*
 * Connects FollowRemindDialog's layout to its five view fields and its click handler. The avatar
 * and the follow row get debouncing listeners that call onClick. The username, tip and follow-text
 * views are only looked up and stored. unbind clears the fields and the two listeners, and throws
 * if called a second time.
 */
package com.tt.tomato.ui.msg.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class FollowRemindDialog_ViewBinding implements Unbinder {
  private FollowRemindDialog target;

  private View avatarView;

  private View followView;

  @UiThread
  public FollowRemindDialog_ViewBinding(FollowRemindDialog target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout lacks the id; castView then checks that the view
    // is an AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.follow_remind_iv_avatar, "field 'mAvatarIv' and method 'onClick'");
    target.mAvatarIv = Utils.castView(view, R.id.follow_remind_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.follow_remind_tv_username, "field 'mUsernameTv'", AppCompatTextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.follow_remind_tv_tips, "field 'mTipsTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.follow_remind_ll_follow, "field 'mFollowLl' and method 'onClick'");
    target.mFollowLl = Utils.castView(view, R.id.follow_remind_ll_follow, "field 'mFollowLl'", LinearLayoutCompat.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The follow text is a separate field from the follow row, so the dialog can change its label
    // and enabled state.
    target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.follow_remind_tv_follow, "field 'mFollowTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the dialog's fields can still be cleared after target is nulled, which
    // marks the binding as released.
    FollowRemindDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mUsernameTv = null;
    target.mTipsTv = null;
    target.mFollowLl = null;
    target.mFollowTv = null;

    // Removing the listeners stops the detached views from calling into the dialog.
    avatarView.setOnClickListener(null);
    avatarView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
