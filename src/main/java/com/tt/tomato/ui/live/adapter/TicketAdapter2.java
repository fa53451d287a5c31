/*
 * Lists time charges as price labels only, with each label selected when its item is checked.
 */
package com.tt.tomato.ui.live.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.TimeCharge;

public class TicketAdapter2 extends BaseQuickAdapter<TimeCharge, BaseViewHolder> {

    public TicketAdapter2() {
        super(R.layout.item_ticket2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TimeCharge item) {
        AppCompatTextView gold = helper.getView(R.id.item_ticket2_tv_price);
        // The selected state is set on the price text itself, since the row has no separate
        // background handling.
        gold.setSelected(item.checked());
        gold.setText(String.valueOf(item.getPrice()));
    }
}
