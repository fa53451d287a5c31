/*
 * Fills each country row with flag, full name and optional code, tinting the row whose select flag
 * is set; selectPosition moves that tint by rewriting the flags and redrawing the list.
 */
package com.tt.tomato.ui.login.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Country;

import java.util.List;

public class SelectCountryAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {
    private boolean showCode;

    public SelectCountryAdapter(@Nullable List<Country> data, Boolean showCode) {
        super(R.layout.item_select_country, data);
        // showCode must not be null, since it is unboxed into the primitive field.
        this.showCode = showCode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Country item) {
        // A row whose item is null keeps whatever it showed from its previous binding.
        if (item == null) {
            return;
        }
        helper.setImageResource(R.id.item_select_country_iv_country, item.getFlag());
        helper.setText(R.id.item_select_country_tv_full_name, item.getFullName());
        helper.setVisible(R.id.item_select_country_tv_code, showCode);
        helper.setText(R.id.item_select_country_tv_code, item.getCode());

        helper.setBackgroundColor(R.id.item_country, mContext.getColor(item.isSelect() ? R.color.c_1A94FE_10 : R.color.c_FFFFFF));
    }

    public void selectPosition(int position) {
        for (Country country : getData()) {
            country.setSelect(false);
        }
        // Position must be within getData(); clearing every flag first leaves exactly one row
        // selected.
        getData().get(position).setSelect(true);
        notifyDataSetChanged();
    }

}
