/*
 * Shared base for list adapters that bind Anchor items and track one selected row index, which is
 * set back to -1 whenever a row is removed.
 */
package com.tt.tomato.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.data.model.Anchor;

public abstract class BaseLiveAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {
    public int selectedPosition = -1;

    public BaseLiveAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        selectedPosition = -1;
    }
}
