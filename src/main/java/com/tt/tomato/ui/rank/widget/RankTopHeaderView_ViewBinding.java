/*
 * Wires the header's views: it assigns twelve fields (three avatars, usernames, follow buttons and
 * counts) from the given source view. The six avatar and follow views also get click listeners
 * that all forward to onclick, which tells them apart by view id. Those six views are also kept in
 * this object's own fields, so unbind can detach their listeners after the header's fields have
 * been cleared. unbind nulls every field and listener, and a second unbind throws.
 */
package com.tt.tomato.ui.rank.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.CoverAvatarView;

public class RankTopHeaderView_ViewBinding implements Unbinder {
  private RankTopHeaderView target;

  /**
   * These references let unbind remove listeners even though the header's own fields are nulled
   * first.
   */
  private View firstAvatarView;
  private View secondAvatarView;
  private View thirdAvatarView;
  private View firstFollowView;
  private View secondFollowView;
  private View thirdFollowView;

  @UiThread
  public RankTopHeaderView_ViewBinding(RankTopHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names both the field and
    // the click method, so the error message shows what expected this view.
    view = Utils.findRequiredView(source, R.id.rank_top_iv_first_avatar, "field 'mFirstAvatarIv' and method 'onclick'");
    // castView throws if the found view is not a CoverAvatarView, naming the field in the message.
    target.mFirstAvatarIv = Utils.castView(view, R.id.rank_top_iv_first_avatar, "field 'mFirstAvatarIv'", CoverAvatarView.class);
    firstAvatarView = view;
    // The debouncing listener drops further clicks until the main thread resets its shared enabled
    // flag. This means a quick double tap sends a single onclick, across all debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_top_iv_second_avatar, "field 'mSecondAvatarIv' and method 'onclick'");
    target.mSecondAvatarIv = Utils.castView(view, R.id.rank_top_iv_second_avatar, "field 'mSecondAvatarIv'", CoverAvatarView.class);
    secondAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_top_iv_third_avatar, "field 'mThirdAvatarIv' and method 'onclick'");
    target.mThirdAvatarIv = Utils.castView(view, R.id.rank_top_iv_third_avatar, "field 'mThirdAvatarIv'", CoverAvatarView.class);
    thirdAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Username views take no clicks, so a typed lookup alone is enough.
    target.mFirstUsernameTv = Utils.findRequiredViewAsType(source, R.id.rank_top_tv_first_username, "field 'mFirstUsernameTv'", AppCompatTextView.class);
    target.mSecondUsernameTv = Utils.findRequiredViewAsType(source, R.id.rank_top_tv_second_username, "field 'mSecondUsernameTv'", AppCompatTextView.class);
    target.mThirdUsernameTv = Utils.findRequiredViewAsType(source, R.id.rank_top_tv_third_username, "field 'mThirdUsernameTv'", AppCompatTextView.class);
    // Follow buttons get the same find, cast and listener treatment as the avatars, with
    // AppCompatTextView as the expected type.
    view = Utils.findRequiredView(source, R.id.rank_top_tv_first_follow, "field 'mFirstFollowTv' and method 'onclick'");
    target.mFirstFollowTv = Utils.castView(view, R.id.rank_top_tv_first_follow, "field 'mFirstFollowTv'", AppCompatTextView.class);
    firstFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_top_tv_second_follow, "field 'mSecondFollowTv' and method 'onclick'");
    target.mSecondFollowTv = Utils.castView(view, R.id.rank_top_tv_second_follow, "field 'mSecondFollowTv'", AppCompatTextView.class);
    secondFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_top_tv_third_follow, "field 'mThirdFollowTv' and method 'onclick'");
    target.mThirdFollowTv = Utils.castView(view, R.id.rank_top_tv_third_follow, "field 'mThirdFollowTv'", AppCompatTextView.class);
    thirdFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The count views are display-only, with no listener and no kept reference.
    target.mFirstCountTv = Utils.findRequiredViewAsType(source, R.id.rank_top_tv_first_count, "field 'mFirstCountTv'", AppCompatTextView.class);
    target.mSecondCountTv = Utils.findRequiredViewAsType(source, R.id.rank_top_tv_second_count, "field 'mSecondCountTv'", AppCompatTextView.class);
    target.mThirdCountTv = Utils.findRequiredViewAsType(source, R.id.rank_top_tv_third_count, "field 'mThirdCountTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankTopHeaderView target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the header's fields means any later use of a view field after unbind fails with a
    // null dereference instead of acting on a detached view.
    target.mFirstAvatarIv = null;
    target.mSecondAvatarIv = null;
    target.mThirdAvatarIv = null;
    target.mFirstUsernameTv = null;
    target.mSecondUsernameTv = null;
    target.mThirdUsernameTv = null;
    target.mFirstFollowTv = null;
    target.mSecondFollowTv = null;
    target.mThirdFollowTv = null;
    target.mFirstCountTv = null;
    target.mSecondCountTv = null;
    target.mThirdCountTv = null;

    // Removing each listener drops the anonymous class that holds a reference to the header, so
    // the view no longer keeps it reachable.
    firstAvatarView.setOnClickListener(null);
    firstAvatarView = null;
    secondAvatarView.setOnClickListener(null);
    secondAvatarView = null;
    thirdAvatarView.setOnClickListener(null);
    thirdAvatarView = null;
    firstFollowView.setOnClickListener(null);
    firstFollowView = null;
    secondFollowView.setOnClickListener(null);
    secondFollowView = null;
    thirdFollowView.setOnClickListener(null);
    thirdFollowView = null;
  }
}
