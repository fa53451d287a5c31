/*
 * Finds the OK and cancel text views in the inflated layout and assigns them to the dialog's
 * fields. Unbind clears both fields, and can be called only once.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class SecretLiveChangeConfirmDialog_ViewBinding implements Unbinder {
  private SecretLiveChangeConfirmDialog target;

  @UiThread
  public SecretLiveChangeConfirmDialog_ViewBinding(SecretLiveChangeConfirmDialog target,
      View source) {
    this.target = target;

    // The lookup throws with the field description when the id is missing or the view is not an
    // AppCompatTextView.
    target.mOKTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv_ok, "field 'mOKTv'", AppCompatTextView.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv_cancel, "field 'mCancelTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretLiveChangeConfirmDialog target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOKTv = null;
    target.mCancelTv = null;
  }
}
