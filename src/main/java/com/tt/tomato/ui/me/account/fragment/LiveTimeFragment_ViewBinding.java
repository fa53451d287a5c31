/*
 * Connects LiveTimeFragment's two toggles, record list and refresh layout to the inflated view.
 * Both toggles forward clicks to onViewClicked through debouncing listeners, and the toggle views
 * are held so unbind can remove those listeners. Unlike the revenue binding, the heading text
 * views are not looked up.
 */
package com.tt.tomato.ui.me.account.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class LiveTimeFragment_ViewBinding implements Unbinder {
  private LiveTimeFragment target;

  private View byDayView;
  private View byMonthView;

  @UiThread
  public LiveTimeFragment_ViewBinding(final LiveTimeFragment fragment, View source) {
    this.target = fragment;

    View view;
    // A missing id makes findRequiredView throw, with the quoted field and method names in its
    // message.
    view = Utils.findRequiredView(source, R.id.by_day_tv, "field 'byDayTv' and method 'onViewClicked'");
    fragment.byDayTv = Utils.castView(view, R.id.by_day_tv, "field 'byDayTv'", AppCompatTextView.class);
    this.byDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.by_month_tv, "field 'byMonthTv' and method 'onViewClicked'");
    fragment.byMonthTv = Utils.castView(view, R.id.by_month_tv, "field 'byMonthTv'", AppCompatTextView.class);
    this.byMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.recordRv = Utils.findRequiredViewAsType(source, R.id.record_rv, "field 'recordRv'", RecyclerView.class);
    fragment.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTimeFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.byDayTv = null;
    target.byMonthTv = null;
    target.recordRv = null;
    target.refreshView = null;

    // Detaching the listeners releases the anonymous classes that hold the fragment.
    byDayView.setOnClickListener(null);
    this.byDayView = null;
    byMonthView.setOnClickListener(null);
    this.byMonthView = null;
  }
}
