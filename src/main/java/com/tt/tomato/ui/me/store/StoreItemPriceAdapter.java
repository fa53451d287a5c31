/*
 * Draws each Price as one row of the store price list. The row is marked selected according to the
 * Price, the jewel cost and the day count are shown, and a discount label appears only when the
 * discount is positive.
 */
package com.tt.tomato.ui.me.store;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Price;

public class StoreItemPriceAdapter extends BaseQuickAdapter<Price, BaseViewHolder> {
  public StoreItemPriceAdapter() {
    super(R.layout.item_store_item_price);
  }

  @Override protected void convert(@NonNull BaseViewHolder helper, Price item) {
    RelativeLayout rootRl = helper.getView(R.id.item_store_item_price_rl_root);
    TextView priceTv = helper.getView(R.id.item_store_item_price_tv_time);
    TextView costTv = helper.getView(R.id.item_store_item_price_tv_price);
    AppCompatTextView discountTv = helper.getView(R.id.item_store_item_price_tv_discount);

    rootRl.setSelected(item.selected());
    costTv.setText(String.valueOf(item.getJewel()));
    // The day count fills the days format string, so the text follows that resource, for example
    // 30 days for a value of 30.
    priceTv.setText(mContext.getString(R.string.days, (Integer) item.getDays()));

    // A discount of zero or less sets the label to GONE, so a recycled row never keeps the
    // previous row's discount and takes up no space for it.
    if (item.getDiscount() > 0) {
      discountTv.setVisibility(View.VISIBLE);
      discountTv.setText(mContext.getString(R.string.discount, (Integer) item.getDiscount()));
    } else {
      discountTv.setVisibility(View.GONE);
    }
  }
}
