/*
 * Shows recommended hosts as circular avatars with names and a check mark, lets the user toggle
 * each one by tapping, and collects the uids of the ones toggled on. The selection flag lives on
 * each RecommendAnchor item, so it survives scrolling and rebinding, and getSelectedUids reads it
 * straight from the adapter's data.
 */
package com.tt.tomato.ui.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.RecommendAnchor;
import com.tt.tomato.loader.image.ImageLoader;

import java.util.ArrayList;

public class HostRecommendAdapter extends BaseQuickAdapter<RecommendAnchor, BaseViewHolder> {

    public HostRecommendAdapter() {
        super(R.layout.item_recommend_host);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommendAnchor item) {
        AppCompatTextView textView = helper.getView(R.id.tv_item_rec_host_name);
        ImageView imageView = helper.getView(R.id.iv_item_rec_host_avatar);
        ImageView check = helper.getView(R.id.iv_item_rec_check);
        FrameLayout root = helper.getView(R.id.fl_item_rec_iv_root);
        // The avatar shows a circular placeholder while loading and falls back to the default
        // avatar on error.
        new ImageLoader.Builder(mContext)
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(item.getUserBase().getAvatar(),
                        imageView);
        textView.setText(item.getUserBase().getName());
        // Check visibility is set on every bind because rows are recycled; a reused row would
        // otherwise keep the previous item's check.
        if (item.isSelect()) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }
        // The tap flips the flag on the item and updates the check view directly, without
        // notifying the adapter, so no rebind happens.
        root.setOnClickListener(v -> {
            item.setSelect(!item.isSelect());
            if (item.isSelect()) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Walks the data in list order, so flags [true, false, true] give the uids of the first and
     * third items; with nothing selected the list is empty.
     */
    public ArrayList<Long> getSelectedUids() {
        ArrayList<Long> uids = new ArrayList<>();
        for (int position = 0; position < getData().size(); position++) {
            RecommendAnchor item = getData().get(position);
            if (item.isSelect()) {
                uids.add(item.getUserBase().getUid());
            }
        }
        return uids;
    }
}
