/*
 * Binds each Game to a game-center row. The title goes into the name view, and the image URL is
 * loaded into the icon view through ImageLoader, which shows the same rounded placeholder while
 * loading and on error.
 */
package com.tt.tomato.ui.live.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Game;
import com.tt.tomato.loader.image.ImageLoader;

public class GameCenterAdapter extends BaseQuickAdapter<Game, BaseViewHolder> {
    
    public GameCenterAdapter() {
        super(R.layout.item_game_center);
    }
    
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Game item) {
        helper.setText(R.id.item_game_center_tv_name, item.getTitle());
        AppCompatImageView iv = helper.getView(R.id.item_game_center_iv_icon);
        // The icon is center-cropped with a corner radius of 8 so it matches the rounded
        // placeholder drawable.
        new ImageLoader.Builder(mContext)
                .placeholder(R.drawable.bg_placeholder_rect_corner)
                .error(R.drawable.bg_placeholder_rect_corner)
                .centerCrop()
                .roundedCorners(8)
                .build().loadUrl(item.getImgUrl(), iv);
    }
}
