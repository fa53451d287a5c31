/*
 * Binds a header strip of search results as cover avatars, each with a live or room status
 * animation chosen from the item's live data.
 */
package com.tt.tomato.ui.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.ui.widget.CoverAvatarView;

public class SearchHeaderAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {

    public SearchHeaderAdapter() {
        super(R.layout.item_header_search);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Anchor item) {
        CoverAvatarView coverAvatarView = helper.getView(R.id.item_header_search_iv_avatar);
        UserBase userBase = item.getUserBase();
        // A null user base skips setting the image, but the animation logic below still runs.
        if (userBase != null) {
            coverAvatarView.setImage(userBase.getAvatar());
        }
        // Only two cases load an animation: a room with inRoom true, and a non-room with inRoom
        // false. The two mixed cases hide the animation view.
        if (item.getLive() == null) {
            // No live data hides the animation view.
            coverAvatarView.setSvgaVisibility(View.GONE);
        } else if (item.getLive().Room() && item.getLive().inRoom()) {
            coverAvatarView.loadSvga("svga/room.svga");
        } else if (!item.getLive().Room() && !item.getLive().inRoom()) {
            coverAvatarView.loadSvga("svga/live.svga");
        } else {
            coverAvatarView.setSvgaVisibility(View.GONE);
        }
    }
}
