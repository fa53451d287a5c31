/*
 * Connects RecommendActivity to its layout. Skip and follow are each looked up once and used both
 * as typed fields and as click targets. The host RecyclerView is used only as a field, and the
 * back button only as a click target. All three clicks go to the single onViewClicked, which tells
 * them apart by view id. unbind clears the fields and the listeners, and it throws if called
 * twice.
 */
package com.tt.tomato.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * The clicked views are held apart from the target's fields so unbind can still remove their
   * listeners after the target is released.
   */
  private View skipView;

  private View followView;

  private View backView;

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_rec_skip, "field 'tvRecSkip' and method 'onViewClicked'");
    // castView checks that the view already found is an AppCompatTextView instead of looking it up
    // again; the string names the field in the error raised on a type mismatch.
    target.tvRecSkip = Utils.castView(view, R.id.tv_rec_skip, "field 'tvRecSkip'", AppCompatTextView.class);
    skipView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap on
    // skip starts MainActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRecHost = Utils.findRequiredViewAsType(source, R.id.rv_rec_host, "field 'rvRecHost'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_rec_follow, "field 'tvRecFollow' and method 'onViewClicked'");
    target.tvRecFollow = Utils.castView(view, R.id.tv_rec_follow, "field 'tvRecFollow'", AppCompatTextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field, so its view is found only to attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecSkip = null;
    target.rvRecHost = null;
    target.tvRecFollow = null;

    // The listeners are removed through the views held here, since the target's fields have
    // already been nulled.
    skipView.setOnClickListener(null);
    skipView = null;
    followView.setOnClickListener(null);
    followView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
