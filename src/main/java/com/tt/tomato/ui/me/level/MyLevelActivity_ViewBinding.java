/*
 * Connects MyLevelActivity's annotated view fields and its back button handler to views found
 * under a given root view, and undoes that link. The constructor assigns every view field and
 * installs a debounced click listener that calls onBackClicked. unbind clears the fields and the
 * listener, and it can run only once.
 */
package com.tt.tomato.ui.me.level;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class MyLevelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as its already-cleared flag.
   */
  private MyLevelActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View backView;

  @UiThread
  public MyLevelActivity_ViewBinding(final MyLevelActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.my_level_iv_avatar, "field 'mAvatarIv'", AppCompatImageView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.my_level_tv_level, "field 'mLevelTv'", AppCompatTextView.class);
    target.mCurLevelTv = Utils.findRequiredViewAsType(source, R.id.my_level_tv_cur_level, "field 'mCurLevelTv'", AppCompatTextView.class);
    target.mNextLevelTv = Utils.findRequiredViewAsType(source, R.id.my_level_tv_next_level, "field 'mNextLevelTv'", AppCompatTextView.class);
    target.mMyExpTv = Utils.findRequiredViewAsType(source, R.id.my_level_tv_cur_exp, "field 'mMyExpTv'", AppCompatTextView.class);
    target.mNextLevelExpTv = Utils.findRequiredViewAsType(source, R.id.my_level_tv_next_exp, "field 'mNextLevelExpTv'", AppCompatTextView.class);
    target.mProgressPbr = Utils.findRequiredViewAsType(source, R.id.my_level_pbr_progress, "field 'mProgressPbr'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.my_level_iv_back, "method 'onBackClicked'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so a
    // double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLevelActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mLevelTv = null;
    target.mCurLevelTv = null;
    target.mNextLevelTv = null;
    target.mMyExpTv = null;
    target.mNextLevelExpTv = null;
    target.mProgressPbr = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
