/*
 * Binds the three views of one gift row (image, name and count) to a GiftViewHolder's fields by
 * looking each up by id in the row view, and clears the same three fields on unbind. The
 * constructor fills the fields, and unbind can succeed only once for each binding.
 */
package com.tt.tomato.ui.me.info.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class UserReceiveGiftAdapter$GiftViewHolder_ViewBinding implements Unbinder {
  private UserReceiveGiftAdapter.GiftViewHolder target;

  @UiThread
  public UserReceiveGiftAdapter$GiftViewHolder_ViewBinding(UserReceiveGiftAdapter.GiftViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the row or holds another widget type,
    // so the item layout must contain all three ids with these types.
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", AppCompatImageView.class);
    target.giftNameTv = Utils.findRequiredViewAsType(source, R.id.gift_name_tv, "field 'giftNameTv'", AppCompatTextView.class);
    target.giftCountTv = Utils.findRequiredViewAsType(source, R.id.gift_count_tv, "field 'giftCountTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReceiveGiftAdapter.GiftViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftImg = null;
    target.giftNameTv = null;
    target.giftCountTv = null;
  }
}
