/*
 * Binds each live-broadcast time record to an item_live_broadcast row using the revenue row's view
 * ids. The headline shows the total time and the remark slot shows the valid date. The two detail
 * slots split that total into its duration and room-duration parts and are visible only while the
 * record is selected.
 */
package com.tt.tomato.ui.me.account.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.LiveTimeRecord;

import java.util.Locale;

public class LiveTimeAdapter extends BaseQuickAdapter<LiveTimeRecord, BaseViewHolder> {

    public LiveTimeAdapter() {
        super(R.layout.item_live_broadcast);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveTimeRecord item) {
        helper.setText(R.id.date_tv, item.getDate());
        // The headline is the sum of both parts in the record's unit, e.g. duration 30 and room
        // duration 15 with unit min give "45 min"; Locale.ENGLISH keeps the digits ASCII.
        helper.setText(R.id.coins_tv, String.format(Locale.ENGLISH, "%d %s", item.getDuration() + item.getRoomDuration(), item.getTimeUnit()));

        helper.setText(R.id.remarks_tv, String.valueOf(item.getValidDate()));

        helper.setText(R.id.gift_income_tv, String.format(Locale.ENGLISH, "%d %s", item.getDuration(), item.getTimeUnit()));
        helper.setText(R.id.ticket_income_tv, String.format(Locale.ENGLISH, "%d %s", item.getRoomDuration(), item.getTimeUnit()));
        helper.setImageResource(R.id.arrow_iv, item.selected() ? R.drawable.ic_arrow_up_revenue : R.drawable.ic_arrow_down_revenue);
        helper.setGone(R.id.income_detail_ll, item.selected());
    }
}
