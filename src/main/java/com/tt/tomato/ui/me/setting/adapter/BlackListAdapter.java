/*
 * Binds each blocked live user to an item_blacklist row, showing the formatted short id, the name
 * and a decorated avatar. Taps on the avatar or the cancel view are reported through the adapter's
 * child click listener, not handled here.
 */
package com.tt.tomato.ui.me.setting.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.LiveUser;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.ui.widget.AvatarView;

import java.util.Locale;

public class BlackListAdapter extends BaseQuickAdapter<LiveUser, BaseViewHolder> {
    public BlackListAdapter() {
        super(R.layout.item_blacklist);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveUser liveUser) {
        AvatarView vAvatar = helper.getView(R.id.item_blacklist_av_avatar);

        // Both ids go to the same child click callback, so the receiver must tell them apart by
        // view id.
        helper.addOnClickListener(R.id.item_blacklist_av_avatar, R.id.item_blacklist_cancel_tv);

        UserBase user = liveUser.getUser();
        // The uid string resource is used as the format pattern with the short id as its argument;
        // Locale.ENGLISH keeps the number formatting the same whatever the device locale.
        helper.setText(R.id.item_blacklist_tv_uid, String.format(Locale.ENGLISH, mContext.getString(R.string.uid), user.getShortId()));
        helper.setText(R.id.item_blacklist_tv_username, user.getName());
        String headwear = user.getHeadwear();
        // A null or empty headwear falls back to VIP-level decoration; otherwise the headwear
        // pendant is drawn around the avatar.
        if(TextUtils.isEmpty(headwear)) {
            vAvatar.setVipLevelAndAvatar(user.getVipLevel(), user.getAvatar());
        } else {
            vAvatar.setPendantAndAvatar(headwear, user.getAvatar());
        }
    }
}
