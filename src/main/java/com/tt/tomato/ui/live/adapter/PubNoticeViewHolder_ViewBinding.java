/*
 * Attaches the notice text field of a PubNoticeViewHolder to its view under the item view, and
 * clears it on unbind. Subclasses that override unbind must call this version.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class PubNoticeViewHolder_ViewBinding implements Unbinder {
  private PubNoticeViewHolder target;

  @UiThread
  public PubNoticeViewHolder_ViewBinding(PubNoticeViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if no view with this id exists or the view is not an
    // AppCompatTextView.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.item_pub_notise, "field 'textTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubNoticeViewHolder target = this.target;
    // Unbind works only once; after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
  }
}
