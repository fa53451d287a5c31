/*
 * Shows sub-tab categories as chips with an optional name and icon, applying the item's selected
 * state to both the root and the text. Full binds go through convert. Partial updates go through
 * convertPayloads, which only refreshes the selected state from a SubTabCategory passed as the
 * first payload.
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

public class SubTabCategoryAdapter
        extends BaseQuickAdapter<SubTabCategory, BaseViewHolder> {

    public SubTabCategoryAdapter() {
        super(R.layout.item_sub_tab_category);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SubTabCategory item) {
        LinearLayoutCompat linearLayoutCompat = helper.getView(R.id.item_sub_tab_category_ll_root);
        AppCompatImageView image = helper.getView(R.id.item_sub_tab_category_iv_icon);
        AppCompatTextView textView = helper.getView(R.id.item_sub_tab_category_tv_name);
        // The selected state is set on both the root and the text so each view's own state-based
        // styling follows it.
        linearLayoutCompat.setSelected(item.selected());
        textView.setSelected(item.selected());
        // A null or empty name removes the text view from layout instead of showing blank text.
        if (TextUtils.isEmpty(item.getName())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getName());
        }

        if (TextUtils.isEmpty(item.getIcon())) {
            image.setVisibility(View.GONE);
            // After the icon is removed, the row is asked to lay itself out again.
            helper.itemView.requestLayout();
        } else {
            image.setVisibility(View.VISIBLE);
            // The icon load sets no placeholder or error image.
            new ImageLoader.Builder(mContext)
                    .build()
                    .loadUrl(item.getIcon(), image);
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, SubTabCategory item, @NonNull List<Object> payloads) {
        LinearLayoutCompat linearLayoutCompat = helper.getView(R.id.item_sub_tab_category_ll_root);
        AppCompatTextView textView = helper.getView(R.id.item_sub_tab_category_tv_name);
        // Only the first payload is read, and it must be a SubTabCategory or the cast throws. The
        // item argument is not used, so a caller such as notifyItemChanged(position, category)
        // supplies the new selection state.
        SubTabCategory subTabCategory = (SubTabCategory) payloads.get(0);
        linearLayoutCompat.setSelected(subTabCategory.selected());
        textView.setSelected(subTabCategory.selected());
    }
}
