/*
 * Binds each supported-country entry to a row that shows only its country name.
 */
package com.tt.tomato.ui.me.wallet.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.ChargeSupportedCountry;

/**
 * 充值可用地区列表项
 */
public class ChargeSupportedCountryAdapter extends BaseQuickAdapter<ChargeSupportedCountry, BaseViewHolder> {

    public ChargeSupportedCountryAdapter() {
        super(R.layout.item_charge_supported_country);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChargeSupportedCountry item) {
        helper.setText(R.id.item_charge_selected_country_tv_country, item.getCountryName());
    }
}
