/*
 * Shows one audience member's avatar per row, decorated with either a headwear pendant or a VIP
 * badge.
 */
package com.tt.tomato.ui.live.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.live.LiveSimpleUser;
import com.tt.tomato.ui.widget.AvatarView;

public class SimpleAudienceAdapter extends BaseQuickAdapter<LiveSimpleUser, BaseViewHolder> {

    public SimpleAudienceAdapter() {
        super(R.layout.item_audience_simple);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveSimpleUser item) {
        AvatarView avatar = helper.getView(R.id.item_audience_simple_av_avatar);
        String pendant = item.getHeadwear();
        // TextUtils.isEmpty treats both null and "" as no pendant, so such users get the VIP-level
        // badge. Any non-empty headwear is drawn as a pendant instead, and the VIP level is not
        // passed.
        if (TextUtils.isEmpty(pendant)) {
            avatar.setAvatarWithVipBadge(item.getVipLevel(), item.getAvatar());
        } else {
            avatar.setPendantAndAvatar(pendant, item.getAvatar());
        }
    }
}
