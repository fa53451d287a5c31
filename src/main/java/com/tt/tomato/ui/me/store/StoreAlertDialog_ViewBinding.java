/*
 * Binds the alert dialog's title and message views into its fields and sends clicks on the OK view
 * to onOkClick; StoreAlertDialog creates it through ButterKnife.bind and releases it in
 * onDestroyView.
 */
package com.tt.tomato.ui.me.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class StoreAlertDialog_ViewBinding implements Unbinder {
  private StoreAlertDialog target;

  private View view1;

  @UiThread
  public StoreAlertDialog_ViewBinding(final StoreAlertDialog target, View source) {
    this.target = target;

    View view;
    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.store_alert_tv_text, "field 'mTextTv'", AppCompatTextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.store_alert_tv_title, "field 'mTextTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.store_alert_tv_ok, "method 'onOkClick'");
    // Kept only so unbind can remove the OK listener.
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onOkClick(source);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAlertDialog target = this.target;
    // Each binding can be cleared once; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTv = null;
    target.mTextTitle = null;

    view1.setOnClickListener(null);
    view1 = null;
  }
}
