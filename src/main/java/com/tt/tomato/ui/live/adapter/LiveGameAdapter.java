/*
 * Shows selectable live games, each with a title, a rounded icon and a check mark. The selected
 * game keeps full size and the others shrink to 88%. Selection state lives in each LiveGame's
 * checked() value. The two query methods scan getData() in list order and change nothing.
 */
package com.tt.tomato.ui.live.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.LiveGame;
import com.tt.tomato.loader.image.ImageLoader;

/**
 * 直播游戏选择-适配器
 */
public class LiveGameAdapter extends BaseQuickAdapter<LiveGame, BaseViewHolder> {
    
    public LiveGameAdapter() {
        super(R.layout.item_live_game);
    }
    
    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveGame item) {
        // setVisible switches between VISIBLE and INVISIBLE, so the check mark keeps its space and
        // unchecked rows do not shift.
        helper.setVisible(R.id.item_live_game_iv_check, item.checked());
        helper.setText(R.id.item_live_game_tv_name, item.getTitle());
        // 选中时原尺寸，未选中时缩小
        FrameLayout frameLayout = helper.getView(R.id.item_live_game_fl_icon);
        frameLayout.setScaleX(item.checked() ? 1f : 0.88f);
        frameLayout.setScaleY(item.checked() ? 1f : 0.88f);
        // 加载游戏图标
        new ImageLoader.Builder(mContext)
                .error(R.drawable.bg_placeholder_rect_corner)
                .placeholder(R.drawable.bg_placeholder_rect_corner)
                .roundedCorners(8)
                .centerCrop()
                .build()
                .loadUrl(item.getIcon(), (ImageView) helper.getView(R.id.item_live_game_iv_icon));
    }
    
    /**
     * 获取已选中的游戏
     */
    public LiveGame getCheckedGame() {
        // Returns the first checked game in list order, or null when none is checked or the list
        // is empty.
        for (LiveGame game : getData()) {
            if (game.checked()) {
                return game;
            }
        }
        return null;
    }
    
    /**
     * 是否存在已选中的游戏
     */
    public boolean hasCheckedGame() {
        for (LiveGame game : getData()) {
            if (game.checked()) {
                return true;
            }
        }
        return false;
    }
}
