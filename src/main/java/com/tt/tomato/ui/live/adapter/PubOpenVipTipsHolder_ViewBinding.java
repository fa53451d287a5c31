/*
 * Attaches the tips text field of a PubOpenVipTipsHolder to its view under the item view, and
 * clears it on unbind. It must run on the UI thread.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class PubOpenVipTipsHolder_ViewBinding implements Unbinder {
  private PubOpenVipTipsHolder target;

  @UiThread
  public PubOpenVipTipsHolder_ViewBinding(PubOpenVipTipsHolder target, View source) {
    this.target = target;

    // Lookup by the gift tips id; it throws if the view is absent or is not an AppCompatTextView.
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.item_pub_open_gift_tips_tv_tips, "field 'tipsTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubOpenVipTipsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field so a second unbind fails the check above.
    this.target = null;

    target.tipsTv = null;
  }
}
