/*
 * Attaches the three view fields of a PubEmoticonViewHolder to views found under its item view,
 * then clears them on unbind. The constructor must run first, and unbind may be called only once.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.PubTextView;

public class PubEmoticonViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled and later cleared. It is set to null by unbind, which marks the
   * binding as released.
   */
  private PubEmoticonViewHolder target;

  @UiThread
  public PubEmoticonViewHolder_ViewBinding(PubEmoticonViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has a different
    // type. bgLl is found by the text item's background id, so the emoticon layout must contain a
    // view with that id too.
    target.bgLl = Utils.findRequiredViewAsType(source, R.id.item_pub_text_ll_bg, "field 'bgLl'", LinearLayoutCompat.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.item_pub_emoticon_tv_text, "field 'textTv'", PubTextView.class);
    target.emoticonIv = Utils.findRequiredViewAsType(source, R.id.item_pub_emoticon_iv, "field 'emoticonIv'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubEmoticonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call hits the null check
    // above and throws.
    this.target = null;

    target.bgLl = null;
    target.textTv = null;
    target.emoticonIv = null;
  }
}
