/*
 * Binds the hourly gift-rank list. Each row shows its one-based rank, the user's name and avatar,
 * and either a congratulation for first place or the gap in count to the row above. The gap is
 * read from the neighbouring item in mData, so the list must be ordered by rank. An overlay
 * animation on the avatar reflects the user's live state, but it is hidden whenever
 * LivePushActivity.liveActive is set.
 */
package com.tt.tomato.ui.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.GiftRank;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.util.NumberFormater;

/**
 * 小时榜 适配器
 */
public class HourRankAdapter extends BaseQuickAdapter<GiftRank, BaseViewHolder> {
    
    public HourRankAdapter() {
        super(R.layout.item_rank_hour);
    }
    
    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftRank item) {
        TextView tvRank = helper.getView(R.id.item_rank_hour_tv_rank);
        TextView tvUsername = helper.getView(R.id.item_rank_hour_tv_username);
        AppCompatTextView tvTips = helper.getView(R.id.item_rank_hour_tv_tips);
        AppCompatTextView tvBeans = helper.getView(R.id.item_rank_hour_tv_beans);
        AvatarView ivAvatar = helper.getView(R.id.item_rank_hour_av_avatar);
        helper.addOnClickListener(R.id.item_rank_hour_fl_avatar);
        
        // The layout position drives both the shown rank and the lookup of the previous item; for
        // example, position 2 shows "3" and compares against item 1.
        int position = helper.getLayoutPosition();
        tvRank.setText(String.valueOf(position + 1));
        if (position == 0) {
            // 第一名：显示恭喜您
            // 分差这里直接隐藏处理
            tvTips.setText(R.string.hour_rank_congratulation);
            tvTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hour_rank_top1, 0, 0, 0);
            tvBeans.setVisibility(View.GONE);
        } else {
            // 非第一个：显示分差
            // 分差 = 上一个-自己的分数
            tvTips.setText(R.string.hour_rank_distance);
            tvTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Example: the row above has count 1500 and this row has 1200, so distance is 300,
            // which is then passed to NumberFormater.formatCapped for display.
            long distance = mData.get(position - 1).getCount() - item.getCount();
            tvBeans.setVisibility(View.VISIBLE);
            tvBeans.setText(NumberFormater.formatCapped(distance));
        }
        
        UserBase user = item.getUser();
        tvUsername.setText(user.getName());
        String headwear = user.getHeadwear();
        // A user without headwear gets the VIP badge style; otherwise the pendant is drawn around
        // the avatar.
        if (TextUtils.isEmpty(headwear)) {
            ivAvatar.setAvatarWithVipBadge(user.getVipLevel(), user.getAvatar());
        } else {
            ivAvatar.setPendantAndAvatar(headwear, user.getAvatar());
        }
        
        // 设置覆盖物，有直播就有播放动画，没有直播就没有
        if (!LivePushActivity.liveActive && item.getLive() != null) {
            // Room() and inRoom() both true selects the room animation, and both false selects the
            // live animation; any mixed pair hides the overlay.
            if (item.getLive().Room() && item.getLive().inRoom()) {
                // 直播间，且在直播间 的才显示以下动画
                ivAvatar.loadOverlay("svga/room.svga");
            } else if (!item.getLive().Room() && !item.getLive().inRoom()) {
                ivAvatar.loadOverlay("svga/live.svga");
            } else {
                ivAvatar.setOverlayVisibility(View.GONE);
            }
        } else {
            ivAvatar.setOverlayVisibility(View.GONE);
        }
    }
}
