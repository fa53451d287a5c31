/*
 * Lists time charges using the ticket row layout, filling only its price view with a per-minute
 * price and checked state.
 */
package com.tt.tomato.ui.live.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.TimeCharge;

public class TimeChargeAdapter extends BaseQuickAdapter<TimeCharge, BaseViewHolder> {

    public TimeChargeAdapter() {
        // Reuses the ticket layout, but convert sets only item_ticket_tv_price. The name and icon
        // views keep whatever the layout defines.
        super(R.layout.item_ticket);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TimeCharge item) {
        AppCompatTextView price = helper.getView(R.id.item_ticket_tv_price);
        price.setSelected(item.checked());
        // The price is filled into the ticket_price_per_min_item string, using the context held by
        // BaseQuickAdapter.
        price.setText(String.format(mContext.getString(R.string.ticket_price_per_min_item), item.getPrice()));
    }
}
