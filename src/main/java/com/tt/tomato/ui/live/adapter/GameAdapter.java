/*
 * Binds each banner to a game tile that shows its title and an image loaded from its URL. The
 * image has corner rounding and a placeholder.
 */
package com.tt.tomato.ui.live.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.loader.image.ImageLoader;

public class GameAdapter extends BaseQuickAdapter<Banner, BaseViewHolder> {

    public GameAdapter() {
        super(R.layout.item_game);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Banner item) {
        helper.setText(R.id.item_game_tv_name, item.getTitle());

        AppCompatImageView iconIv = helper.getView(R.id.item_game_iv_icon);
        // The same rounded placeholder drawable is used while loading and on error, so a failed
        // load looks like an empty tile.
        new ImageLoader.Builder(mContext)
                .placeholder(R.drawable.bg_placeholder_rect_corner16)
                .error(R.drawable.bg_placeholder_rect_corner16)
                .roundedCorners(16)
                .build()
                .loadUrl(item.getImgUrl(), iconIv);
    }
}
