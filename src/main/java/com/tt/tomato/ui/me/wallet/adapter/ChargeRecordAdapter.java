/*
 * Fills one item_charge_record row per charge record with its amount, formatted price, time and
 * status. The status text and color are chosen from the record's state string.
 */
package com.tt.tomato.ui.me.wallet.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.ChargeRecord;
import com.tt.tomato.util.DateUtil;

import java.util.Locale;

/**
 * 充值记录
 */
public class ChargeRecordAdapter extends BaseQuickAdapter<ChargeRecord, BaseViewHolder> {

    public ChargeRecordAdapter() {
        super(R.layout.item_charge_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChargeRecord item) {
        AppCompatTextView amount = helper.getView(R.id.charge_amount_tv);
        AppCompatTextView price = helper.getView(R.id.charge_price_tv);
        AppCompatTextView time = helper.getView(R.id.charge_time_tv);
        AppCompatTextView status = helper.getView(R.id.charge_status_tv);

        amount.setText(String.valueOf(item.getAmount()));
        // Locale.ENGLISH fixes how the price is formatted whatever the device locale is; the
        // resource format receives the price first and then its unit.
        price.setText(String.format(Locale.ENGLISH, mContext.getString(R.string.fmt_charge_price_record),
                item.getPrice(), item.getPriceUnit()));
        // A time is shown in the form 2024-03-05 14:07, minute precision and 24-hour clock.
        time.setText(DateUtil.formatWithPattern(item.getTime(), "yyyy-MM-dd HH:mm"));

        // States are matched ignoring case. Both "Waiting" and "Wating" map to the waiting text,
        // and any other state, including null, sets nothing on the status view.
        if ("Failed".equalsIgnoreCase(item.getState())) {
            status.setText(R.string.charge_failed);
            status.setTextColor(mContext.getResources().getColor(R.color.c_E84747));
        } else if ("Waiting".equalsIgnoreCase(item.getState()) || "Wating".equalsIgnoreCase(item.getState())) {
            status.setText(R.string.charge_wait);
            status.setTextColor(mContext.getResources().getColor(R.color.c_3C3C3C));
        } else if ("Success".equalsIgnoreCase(item.getState())) {
            status.setText(R.string.charge_succeed);
            status.setTextColor(mContext.getResources().getColor(R.color.c_0BD05D));
        }
    }
}
