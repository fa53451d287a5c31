/*
 * Binds each live-income record to one item_live_revenue row, with the gift, ticket and reward
 * breakdown in a collapsible panel. The hosting fragment toggles a record's selection on tap and
 * redraws that row, and convert then renders the new state.
 */
package com.tt.tomato.ui.me.account.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.LiveIncomeRecord;

public class LiveRevenueAdapter extends BaseQuickAdapter<LiveIncomeRecord, BaseViewHolder> {

    public LiveRevenueAdapter() {
        super(R.layout.item_live_revenue);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveIncomeRecord item) {
        helper.setText(R.id.date_tv, item.getDate());
        helper.setText(R.id.coins_tv, String.valueOf(item.getIncome()));
        helper.setText(R.id.remarks_tv, item.getRemark());
        helper.setText(R.id.gift_income_tv, String.valueOf(item.getIncomeGift()));
        helper.setText(R.id.ticket_income_tv, String.valueOf(item.getIncomeTicket()));
        helper.setText(R.id.reward_income_tv, String.valueOf(item.getIncomeReward()));

        // The arrow points up while the row is expanded and down while it is collapsed. setGone
        // shows the detail panel only when the record is selected and removes it from the layout
        // otherwise.
        helper.setImageResource(R.id.arrow_iv, item.selected() ? R.drawable.ic_arrow_up_revenue : R.drawable.ic_arrow_down_revenue);
        helper.setGone(R.id.income_detail_ll, item.selected());
    }
}
