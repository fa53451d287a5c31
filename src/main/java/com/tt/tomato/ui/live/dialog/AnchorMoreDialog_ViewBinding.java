/*
 * Binds the dialog's views to its fields and routes their clicks to its onClick. The constructor
 * looks up each required id in the inflated source view and casts it into the matching dialog
 * field. It keeps its own reference to each clickable view and attaches a debouncing listener that
 * forwards to target.onClick. unbind reverses this: it clears the dialog's view fields and removes
 * the listeners. It can run only once per binding, because target being null marks the binding as
 * cleared.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.RedDotTextView;

public class AnchorMoreDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings have been cleared.
   */
  private AnchorMoreDialog target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. Beauty and flip are held
   * only here, since the dialog has no fields for them.
   */
  private View effectView;
  private View mirrorView;
  private View shareView;
  private View videoView;
  private View pubView;
  private View noticeView;
  private View musicView;
  private View chatView;
  private View beautyView;
  private View flipView;

  @UiThread
  public AnchorMoreDialog_ViewBinding(final AnchorMoreDialog target, View source) {
    this.target = target;

    // A single local variable is reused for each lookup in turn.
    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.anchor_more_tv_effect, "field 'mEffectTv' and method 'onClick'");
    // castView fails when the found view is not the expected class, so a layout type change shows
    // up here.
    target.mEffectTv = Utils.castView(view, R.id.anchor_more_tv_effect, "field 'mEffectTv'", AppCompatTextView.class);
    effectView = view;
    // DebouncingOnClickListener ignores later clicks on any debounced view until the main thread
    // re-enables it, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_more_tv_mirror, "field 'mMirrorTv' and method 'onClick'");
    target.mMirrorTv = Utils.castView(view, R.id.anchor_more_tv_mirror, "field 'mMirrorTv'", AppCompatTextView.class);
    mirrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_more_tv_share, "field 'mShareTv' and method 'onClick'");
    target.mShareTv = Utils.castView(view, R.id.anchor_more_tv_share, "field 'mShareTv'", AppCompatTextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_more_tv_video, "field 'mVideoTv' and method 'onClick'");
    target.mVideoTv = Utils.castView(view, R.id.anchor_more_tv_video, "field 'mVideoTv'", AppCompatTextView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_more_tv_pub, "field 'mPubTv' and method 'onClick'");
    target.mPubTv = Utils.castView(view, R.id.anchor_more_tv_pub, "field 'mPubTv'", AppCompatTextView.class);
    pubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_more_tv_notice, "field 'mNoticeTv' and method 'onClick'");
    target.mNoticeTv = Utils.castView(view, R.id.anchor_more_tv_notice, "field 'mNoticeTv'", AppCompatTextView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_more_tv_music, "field 'mMusicTv' and method 'onClick'");
    target.mMusicTv = Utils.castView(view, R.id.anchor_more_tv_music, "field 'mMusicTv'", AppCompatTextView.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The chat view is cast to RedDotTextView rather than AppCompatTextView, since the dialog
    // calls updateBadge on it.
    view = Utils.findRequiredView(source, R.id.anchor_more_tv_chat, "field 'mChatTv' and method 'onClick'");
    target.mChatTv = Utils.castView(view, R.id.anchor_more_tv_chat, "field 'mChatTv'", RedDotTextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Room tools is bound as a field only and has no click handler, so no view reference is kept
    // for it.
    target.mRoomToolsLl = Utils.findRequiredViewAsType(source, R.id.room_tools_ll, "field 'mRoomToolsLl'", LinearLayoutCompat.class);
    // Beauty and flip are click targets only and are not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.anchor_more_tv_beauty, "method 'onClick'");
    beautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anchor_more_tv_flip, "method 'onClick'");
    flipView = view;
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
    AnchorMoreDialog target = this.target;
    // A second unbind call throws here instead of dereferencing the views, which have already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's view fields are null until a new binding is made.
    target.mEffectTv = null;
    target.mMirrorTv = null;
    target.mShareTv = null;
    target.mVideoTv = null;
    target.mPubTv = null;
    target.mNoticeTv = null;
    target.mMusicTv = null;
    target.mChatTv = null;
    target.mRoomToolsLl = null;

    // The listeners capture target, so removing them stops the views from keeping the dialog
    // reachable.
    effectView.setOnClickListener(null);
    effectView = null;
    mirrorView.setOnClickListener(null);
    mirrorView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    pubView.setOnClickListener(null);
    pubView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
    flipView.setOnClickListener(null);
    flipView = null;
  }
}
