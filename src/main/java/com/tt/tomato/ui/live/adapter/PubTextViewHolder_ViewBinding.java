/*
 * Attaches the background layout and text fields of a PubTextViewHolder to views under its item
 * view, and clears both on unbind. It must run on the UI thread.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.PubTextView;

public class PubTextViewHolder_ViewBinding implements Unbinder {
  private PubTextViewHolder target;

  @UiThread
  public PubTextViewHolder_ViewBinding(PubTextViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different class. The background id
    // is the same one the emoticon binding uses.
    target.bgLl = Utils.findRequiredViewAsType(source, R.id.item_pub_text_ll_bg, "field 'bgLl'", LinearLayoutCompat.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.item_pub_text_tv_text, "field 'textTv'", PubTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind call throw.
    this.target = null;

    target.bgLl = null;
    target.textTv = null;
  }
}
