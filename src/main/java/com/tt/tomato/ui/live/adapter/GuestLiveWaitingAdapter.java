/*
 * Fills each row of the guest-live waiting list from a UserBase: the name, a gender icon, the
 * avatar with its pendant and VIP level, and level and VIP icons loaded by URL. The constructor
 * flag decides whether the accept button shows, so every row of one adapter behaves the same in
 * that respect. Taps on the avatar and on the accept button are not handled here; they go to the
 * adapter's child-click listener.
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
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.AvatarView;

/**
 * 连麦等待列表 Adapter
 */
public class GuestLiveWaitingAdapter extends BaseQuickAdapter<UserBase, BaseViewHolder> {
    
    /**
     * Set only by the constructor, and read by convert for every row.
     */
    private boolean showAccept; // 是否显示接受按钮
    
    public GuestLiveWaitingAdapter(boolean showAccept) {
        super(R.layout.item_guestlive_waiting);
        this.showAccept = showAccept;
    }
    
    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserBase item) {
        AvatarView ivAvatar = helper.getView(R.id.item_guestlive_waiting_av_avatar);
        AppCompatTextView tvAccept = helper.getView(R.id.item_guestlive_waiting_tv_accept);
        AppCompatImageView ivVip = helper.getView(R.id.item_guestlive_waiting_iv_vip);
        AppCompatImageView ivLevel = helper.getView(R.id.item_guestlive_waiting_iv_level);
        AppCompatImageView ivGender = helper.getView(R.id.item_guestlive_waiting_iv_gender);
        TextView tvUsername = helper.getView(R.id.item_guestlive_waiting_tv_username);
        helper.addOnClickListener(R.id.item_guestlive_waiting_av_avatar,
                R.id.item_guestlive_waiting_tv_accept);
        
        if (showAccept) {
            tvAccept.setVisibility(View.VISIBLE);
        } else {
            tvAccept.setVisibility(View.GONE);
        }
        
        tvUsername.setText(item.getName());
        String gender = item.getGender();
        // The gender string is compared with the enum constant names. A null or unrecognised value
        // falls to the last branch and hides the icon, and the other branches set it visible again
        // so a recycled row shows it.
        if (Gender.male.name().equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.ic_male);
        } else if (Gender.female.name().equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.ic_female);
        } else {
            ivGender.setVisibility(View.GONE);
        }
        ivAvatar.setAvatarAndPendant(item.getAvatar(), item.getHeadwear(), item.getVipLevel());
        new ImageLoader.Builder(mContext).build().loadUrl(item.getLevelIcon(), ivLevel);
        new ImageLoader.Builder(mContext).build().loadUrl(item.getVipLevelIcon(), ivVip);
    }
}
