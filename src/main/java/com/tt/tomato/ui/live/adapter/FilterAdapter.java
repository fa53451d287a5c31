/*
 * Lists filters with check marks and keeps the checked flag on the Filter items themselves.
 * selectFilter sets that flag on exactly one index and redraws. getSelectedFilter scans the items
 * for the first one that is checked.
 */
package com.tt.tomato.ui.live.adapter;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.faceunity.entity.Filter;

public class FilterAdapter extends BaseQuickAdapter<Filter, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.item_filter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Filter item) {
        // The check-mark icon and the label style both follow the item's checked flag.
        helper.setVisible(R.id.item_filter_iv_checked, item.isChecked());
        helper.setText(R.id.item_filter_tv_name, item.getNameId());
        AppCompatTextView tvName = ((AppCompatTextView) helper.getView(R.id.item_filter_tv_name));
        if (item.isChecked()) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Unchecked names use semi-transparent white against the bold, fully white style of
            // the checked one.
            tvName.setTextColor(Color.parseColor("#88FFFFFF"));
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        helper.setImageResource(R.id.item_filter_iv_sample, item.getIconId());
    }

    /**
     * Returns null when no item is checked, for example before any selection or after an
     * out-of-range selectFilter.
     */
    public Filter getSelectedFilter() {
        for (int i = 0; i < getData().size(); i++) {
            Filter filter = getData().get(i);
            if (filter.isChecked()) {
                return filter;
            }
        }
        return null;
    }

    public void selectFilter(int position) {
        for (int i = 0; i < getData().size(); i++) {
            // Every item is written, so at most one stays checked. A position outside the list
            // unchecks all of them.
            getData().get(i).setChecked(i == position);
        }
        notifyDataSetChanged();
    }
}
