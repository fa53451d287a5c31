/*
 * Binds the multi-guest live ranking. Each row shows a user's name, avatar with pendant and VIP
 * level, gender and level icons, and a contribution count formatted by
 * NumberFormater.formatCompactDecimal. The rank comes from the row's layout position, so the data
 * must already be in rank order. The first three rows show medal images instead of the rank
 * number.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.MultiGuestLiveRank;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.util.NumberFormater;

/**
 * 连麦直播-榜单adapter
 */
public class MultiGuestLiveRankAdapter extends BaseQuickAdapter<MultiGuestLiveRank, BaseViewHolder> {

    public MultiGuestLiveRankAdapter() {
        super(R.layout.item_multi_guestlive_rank);
    }
    
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiGuestLiveRank item) {
        AppCompatTextView tvRank = helper.getView(R.id.item_multi_guestlive_tv_rank);
        AppCompatImageView layoutRank = helper.getView(R.id.item_multi_guestlive_iv_rank);
        AvatarView avatarView = helper.getView(R.id.item_multi_guestlive_av_avatar);
        TextView tvName = helper.getView(R.id.item_multi_guestlive_rank_tv_name);
        AppCompatImageView ivGender = helper.getView(R.id.item_multi_guestlive_rank_iv_gender);
        AppCompatImageView ivLevel = helper.getView(R.id.item_multi_guestlive_rank_iv_level);
        TextView tvMoney = helper.getView(R.id.item_multi_guestlive_rank_tv_count);
        UserBase user = item.getUser();
        tvName.setText(user.getName());
        avatarView.setAvatarAndPendant(user.getAvatar(),user.getHeadwear(), user.getVipLevel());
        tvMoney.setText(NumberFormater.formatCompactDecimal(item.getCount()));
        // A null or unrecognised gender string hides the icon; the visible branches restore it on
        // recycled rows.
        String gender = user.getGender();
        if (Gender.male.name().equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.ic_male);
        } else if (Gender.female.name().equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.ic_female);
        } else {
            ivGender.setVisibility(View.GONE);
        }
        new ImageLoader.Builder(mContext).build().loadUrl(user.getLevelIcon(), ivLevel);


        // Layout position is zero-based, so position 0 is rank 1 and position 4 shows the text
        // "5".
        int rank = helper.getLayoutPosition() + 1;
        // Each branch sets the visibility of both the text and the image view, because a recycled
        // row may arrive holding the opposite state from an earlier rank.
        if (rank == 1) {
            tvRank.setVisibility(View.GONE);
            layoutRank.setVisibility(View.VISIBLE);
            layoutRank.setImageResource(R.drawable.ic_rank_first_guestlive);
        } else if (rank == 2) {
            tvRank.setVisibility(View.GONE);
            layoutRank.setVisibility(View.VISIBLE);
            layoutRank.setImageResource(R.drawable.ic_rank_second_guestlive);
        } else if (rank == 3) {
            tvRank.setVisibility(View.GONE);
            layoutRank.setVisibility(View.VISIBLE);
            layoutRank.setImageResource(R.drawable.ic_rank_third_guestlive);
        } else {
            layoutRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
            tvRank.setText(String.valueOf(rank));
        }
    }
}
