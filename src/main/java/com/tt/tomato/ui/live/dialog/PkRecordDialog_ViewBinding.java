/*
 * Connects a PkRecordDialog to its layout. The constructor stores the refresh layout and the
 * record list in the dialog's fields, and routes clicks on the back view to onCloseClick. unbind
 * may be called once; it nulls both fields and removes that listener.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class PkRecordDialog_ViewBinding
    implements Unbinder {
  private PkRecordDialog target;

  /**
   * The dialog has no field for the back view, so it is kept here only for unbind to detach its
   * listener.
   */
  private View backView;

  @UiThread
  public PkRecordDialog_ViewBinding(final PkRecordDialog target, View source) {
    this.target = target;

    View view;
    target.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.pk_record_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    target.mRecordRv = Utils.findRequiredViewAsType(source, R.id.pk_record_rv_record, "field 'mRecordRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pk_record_iv_back, "method 'onCloseClick'");
    backView = view;
    // The debouncing wrapper ignores repeated taps until this one has been handled, so the close
    // call does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkRecordDialog target = this.target;
    // A second call throws because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshSl = null;
    target.mRecordRv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
