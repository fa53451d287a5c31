/*
 * Binds each SubTabCategory to a row that shows a name and an icon and reflects the item's
 * selected flag. A full bind in convert sets the selection, hides the name or icon when its string
 * is empty and loads the icon from its URL. convertPayloads, which BaseQuickAdapter calls when an
 * update carries payloads, only refreshes the selection, so the icon is not loaded again.
 */
package com.tt.tomato.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.SubTabCategory;
import com.tt.tomato.loader.image.ImageLoader;

import java.util.List;

public class SubTabCategoryAdapterMargin extends BaseQuickAdapter<SubTabCategory, BaseViewHolder> {

    public SubTabCategoryAdapterMargin() {
        super(R.layout.item_sub_tab_category_margin);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SubTabCategory item) {
        LinearLayoutCompat itemSubTabCategoryLlRoot = helper.getView(R.id.item_sub_tab_category_ll_root);
        AppCompatImageView itemSubTabCategoryIvIcon = helper.getView(R.id.item_sub_tab_category_iv_icon);
        AppCompatTextView itemSubTabCategoryTvName = helper.getView(R.id.item_sub_tab_category_tv_name);

        // Selection goes on both the root and the name view, so each follows item.selected().
        itemSubTabCategoryLlRoot.setSelected(item.selected());
        itemSubTabCategoryTvName.setSelected(item.selected());

        // A null or empty name hides the text with GONE so it takes no space; the else branch
        // makes it VISIBLE again, which a recycled row hidden by an earlier bind needs.
        if (TextUtils.isEmpty(item.getName())) {
            itemSubTabCategoryTvName.setVisibility(View.GONE);
        } else {
            itemSubTabCategoryTvName.setVisibility(View.VISIBLE);
            itemSubTabCategoryTvName.setText(item.getName());
        }
        if (TextUtils.isEmpty(item.getIcon())) {
            itemSubTabCategoryIvIcon.setVisibility(View.GONE);
        } else {
            itemSubTabCategoryIvIcon.setVisibility(View.VISIBLE);
            // A new ImageLoader is built on every bind that has an icon.
            ImageLoader loader = new ImageLoader.Builder(mContext).build();
            loader.loadUrl(item.getIcon(), itemSubTabCategoryIvIcon);
        }

    }

    // Partial update: only the selection state is refreshed
    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, SubTabCategory item, @NonNull List<Object> payloads) {
        LinearLayoutCompat itemSubTabCategoryLlRoot = helper.getView(R.id.item_sub_tab_category_ll_root);
        AppCompatTextView itemSubTabCategoryTvName = helper.getView(R.id.item_sub_tab_category_tv_name);

        itemSubTabCategoryLlRoot.setSelected(item.selected());
        itemSubTabCategoryTvName.setSelected(item.selected());
    }
}
