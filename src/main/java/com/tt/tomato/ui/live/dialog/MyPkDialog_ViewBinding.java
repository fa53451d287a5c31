/*
 * Connects MyPkDialog to its inflated layout. The constructor finds five views and stores them in
 * the dialog's fields. It also puts debounced click listeners on four views, and each of those
 * listeners forwards to MyPkDialog.onClick. unbind undoes this: it clears the fields and detaches
 * the listeners, and it may run only once per binding.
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

public class MyPkDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind then fails with "Bindings already cleared."
   */
  private MyPkDialog target;

  /**
   * These references are kept only so unbind can remove the click listeners it attached.
   */
  private View randomLlView;
  private View ruleView;
  private View recordView;
  private View inviteView;

  @UiThread
  public MyPkDialog_ViewBinding(MyPkDialog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is absent or the view has another
    // type.
    target.mTimesTv = Utils.findRequiredViewAsType(source, R.id.my_pk_tv_times, "field 'mTimesTv'", AppCompatTextView.class);
    target.mWinsTv = Utils.findRequiredViewAsType(source, R.id.my_pk_tv_wins, "field 'mWinsTv'", AppCompatTextView.class);
    target.mRateTv = Utils.findRequiredViewAsType(source, R.id.my_pk_tv_rate, "field 'mRateTv'", AppCompatTextView.class);
    target.mMatchToggleTv = Utils.findRequiredViewAsType(source, R.id.my_pk_tv_match_toggle, "field 'mMatchToggleTv'", AppCompatTextView.class);
    View view;
    // The random layout is both a field and a click target, so it is found once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.my_pk_ll_random, "field 'mRandomLl' and method 'onClick'");
    target.mRandomLl = Utils.castView(view, R.id.my_pk_ll_random, "field 'mRandomLl'", LinearLayoutCompat.class);
    randomLlView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // open a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_pk_iv_rule, "method 'onClick'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_pk_tv_record, "method 'onClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_pk_ll_invite, "method 'onClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called from MyPkDialog.onDestroyView; clearing the fields and listeners stops the dialog and
   * the views from holding each other after the view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyPkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimesTv = null;
    target.mWinsTv = null;
    target.mRateTv = null;
    target.mMatchToggleTv = null;
    target.mRandomLl = null;

    randomLlView.setOnClickListener(null);
    randomLlView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
