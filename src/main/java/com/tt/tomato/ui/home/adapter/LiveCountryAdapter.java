/*
 * Lists countries as rows of a name and a flag image loaded from the item's flag URL, with a
 * rectangular placeholder shown while loading and on error.
 */
package com.tt.tomato.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.LiveCountry;
import com.tt.tomato.loader.image.ImageLoader;

public class LiveCountryAdapter
        extends BaseQuickAdapter<LiveCountry, BaseViewHolder> {

    public LiveCountryAdapter() {
        super(R.layout.item_live_country);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveCountry item) {
        helper.setText(R.id.item_live_country_tv_name,
                item.getName());
        AppCompatImageView flag = helper.getView(R.id.item_live_country_iv_flag);
        // No crop or corner options are set, so the flag uses the builder's defaults.
        new ImageLoader.Builder(mContext)
                .placeholder(R.drawable.bg_placeholder_rect)
                .error(R.drawable.bg_placeholder_rect)
                .build()
                .loadUrl(item.getFlag(),
                        flag);
    }
}
