/*
 * Injects the close, exit and cancel text views into a MultiGuestCloseExitConfirmDialog and nulls
 * them again on unbind(). Because the target is cleared first, a second unbind() throws
 * IllegalStateException.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class MultiGuestCloseExitConfirmDialog_ViewBinding implements Unbinder {
  private MultiGuestCloseExitConfirmDialog target;

  @UiThread
  public MultiGuestCloseExitConfirmDialog_ViewBinding(MultiGuestCloseExitConfirmDialog target,
      View source) {
    this.target = target;

    // A missing id or a view that is not an AppCompatTextView makes ButterKnife throw, naming the
    // quoted field in its message.
    target.mCloseTv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_close_tv_close, "field 'mCloseTv'", AppCompatTextView.class);
    target.mExitTv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_close_tv_exit, "field 'mExitTv'", AppCompatTextView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.multi_guestlive_close_tv_cancel, "field 'mCancelTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiGuestCloseExitConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseTv = null;
    target.mExitTv = null;
    target.mCancelTv = null;
  }
}
