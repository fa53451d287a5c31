/*
 * Attaches the tips text field of a PubSendTextTipHolder to its view under the item view, and
 * clears it on unbind. It must be used on the UI thread.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class PubSendTextTipHolder_ViewBinding implements Unbinder {
  private PubSendTextTipHolder target;

  @UiThread
  public PubSendTextTipHolder_ViewBinding(PubSendTextTipHolder target, View source) {
    this.target = target;

    // A missing view or a view that is not an AppCompatTextView throws, with the field name in the
    // message.
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.item_pub_send_text_tips_tv_tips, "field 'tipsTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubSendTextTipHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than repeat the work.
    this.target = null;

    target.tipsTv = null;
  }
}
