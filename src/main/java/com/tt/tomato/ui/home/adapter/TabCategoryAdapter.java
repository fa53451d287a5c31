/*
 * Shows each TabCategory as a row with its name and a nested RecyclerView of its sub categories
 * laid out by a flexbox manager. The nested layout manager and SubTabCategoryAdapterMargin are
 * created once per row view and stay on that RecyclerView, so a recycled row only swaps in the new
 * sub list. A click on a sub item goes through onSubItemClick to the listener set by
 * setSubTabCategoryClickListener, with the outer row's position and the picked sub item. A payload
 * update passes a payload to every nested item, so only their selection state is rebound.
 */
package com.tt.tomato.ui.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tt.tomato.R;
import com.tt.tomato.data.model.SubTabCategory;
import com.tt.tomato.data.model.TabCategory;
import com.tt.tomato.ui.widget.TabCategoryView;

import java.util.List;

public class TabCategoryAdapter extends BaseQuickAdapter<TabCategory, BaseViewHolder> {

    /**
     * Null until set; while null, clicks on sub items are ignored.
     */
    private TabCategoryView.OnSubTabCategoryClickListener subTabCategoryClickListener;

    public TabCategoryAdapter() {
        super(R.layout.item_tab_category);
    }

    /**
     * position is the index inside the nested adapter and is applied to the list that adapter
     * shows now, which a recycled holder has replaced with its current category's sub list.
     * The listener gets the outer row's layout position together with the picked sub item.
     */
    private void onSubItemClick(TabCategory category, BaseViewHolder helper, BaseQuickAdapter adapter, View view, int position) {
        if (subTabCategoryClickListener != null) {
            SubTabCategory subTabCategory = (SubTabCategory) adapter.getItem(position);
            subTabCategoryClickListener.onSubTabCategoryClick(helper.getLayoutPosition(), subTabCategory);
        }
    }

    public void setSubTabCategoryClickListener(TabCategoryView.OnSubTabCategoryClickListener subTabCategoryClickListener) {
        this.subTabCategoryClickListener = subTabCategoryClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TabCategory item) {
        AppCompatTextView itemTabCategoryTvName = helper.getView(R.id.item_tab_category_tv_name);
        RecyclerView itemTabCategoryRvSubCategory = helper.getView(R.id.item_tab_category_rv_sub_category);

        itemTabCategoryTvName.setText(item.getName());

        // Checked so that a recycled row view does not get a second layout manager.
        if (itemTabCategoryRvSubCategory.getLayoutManager() == null) {
            // The nested list never scrolls on its own; the outer list handles scrolling
            itemTabCategoryRvSubCategory.setLayoutManager(new FlexboxLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        SubTabCategoryAdapterMargin adapter = (SubTabCategoryAdapterMargin) itemTabCategoryRvSubCategory.getAdapter();
        if (adapter == null) {
            adapter = new SubTabCategoryAdapterMargin();
            // The lambda is registered once per row view and captures helper, whose layout
            // position is read at click time, so it reports the row the view shows when clicked.
            adapter.setOnItemClickListener((adapter1, view, position) -> onSubItemClick(item, helper, adapter1, view, position));
            adapter.bindToRecyclerView(itemTabCategoryRvSubCategory);
        }
        // Runs on every bind, for new and reused adapters alike, and replaces the nested list
        // shown by this row.
        adapter.setNewData(item.getSubTabCategories());
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, TabCategory item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);

        RecyclerView itemTabCategoryRvSubCategory = helper.getView(R.id.item_tab_category_rv_sub_category);
        SubTabCategoryAdapterMargin adapter = (SubTabCategoryAdapterMargin) itemTabCategoryRvSubCategory.getAdapter();
        if (adapter != null) {
            // Passing a non-null payload makes the nested adapter call its convertPayloads for
            // every sub item, so only selection is refreshed and icons are not loaded again.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "");
        }

    }
}
