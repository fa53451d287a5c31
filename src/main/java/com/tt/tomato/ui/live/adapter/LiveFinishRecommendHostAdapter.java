/*
 * Binds recommended anchors on the live-finished screen. When an anchor has a Live, its cover URL
 * is loaded into the avatar view with a rounded placeholder of radius 16. The name comes from the
 * anchor's UserBase when one is present. The item_rec_iv_live view is hidden when there is no
 * Live; otherwise its visibility depends on whether it already holds a drawable.
 */
package com.tt.tomato.ui.live.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.loader.image.ImageLoader;

/**
 * 下播页面-推荐主播
 */
public class LiveFinishRecommendHostAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {
    
    public LiveFinishRecommendHostAdapter() {
        super(R.layout.item_live_finish_rec_host);
    }
    
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Anchor item) {
        AppCompatImageView ivCover = helper.getView(R.id.item_rec_iv_live);
        
        Live live = item.getLive();
        if (live == null) {
            ivCover.setVisibility(View.GONE);
        } else {
            new ImageLoader.Builder(mContext)
                    .placeholder(R.drawable.bg_placeholder_rect_corner16)
                    .error(R.drawable.bg_placeholder_rect_corner16)
                    .centerCrop()
                    .roundedCorners(16)
                    .build().loadUrl(live.getCover(), (ImageView) helper.getView(R.id.item_rec_iv_avatar));
            
            // With a drawable present the view becomes INVISIBLE and keeps its layout space; with
            // none it is made VISIBLE.
            Drawable drawable = ivCover.getDrawable();
            if (drawable != null) {
                ivCover.setVisibility(View.INVISIBLE);
            } else {
                ivCover.setVisibility(View.VISIBLE);
            }
        }
    
        UserBase user = item.getUserBase();
        // A null UserBase leaves the name text as it was from an earlier bind or from the layout.
        if (user != null) {
            helper.setText(R.id.item_rec_tv_name, user.getName());
        }
    }
}
