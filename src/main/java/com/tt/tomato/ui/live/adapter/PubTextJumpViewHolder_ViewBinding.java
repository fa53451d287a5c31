/*
 * Attaches the text field of a PubTextJumpViewHolder to its PubTextView under the item view, and
 * clears it on unbind. Subclass overrides must call this.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.PubTextView;

public class PubTextJumpViewHolder_ViewBinding implements Unbinder {
  private PubTextJumpViewHolder target;

  @UiThread
  public PubTextJumpViewHolder_ViewBinding(PubTextJumpViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not a PubTextView.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.item_pub_text_jump_tv_txt, "field 'textTv'", PubTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubTextJumpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, target is null and a repeated unbind throws.
    this.target = null;

    target.textTv = null;
  }
}
