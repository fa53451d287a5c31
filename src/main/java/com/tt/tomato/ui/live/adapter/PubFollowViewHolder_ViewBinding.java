/*
 * Attaches the root layout, follow label and avatar fields of a PubFollowViewHolder to views under
 * its item view, and releases them on unbind. It must be used on the UI thread.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class PubFollowViewHolder_ViewBinding implements Unbinder {
  private PubFollowViewHolder target;

  @UiThread
  public PubFollowViewHolder_ViewBinding(PubFollowViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException, with the quoted
    // field name in the message.
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.item_pub_follow_ll_root, "field 'rootLl'", LinearLayoutCompat.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.item_pub_follow_tv_follow, "field 'followTv'", AppCompatTextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.item_pub_follow_iv_avatar, "field 'avatarIv'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubFollowViewHolder target = this.target;
    // The target is read into a local and the field nulled first, so a repeated unbind throws
    // instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLl = null;
    target.followTv = null;
    target.avatarIv = null;
  }
}
