/*
 * Binds invite-list rows. Each InviteItem's user gets a name, a formatted short id, an avatar with
 * pendant, gender and level icons, and an invite button. The button is hidden on the logged-in
 * user's own row, matched by uid through UserManager. Its selected and clickable states follow
 * whether that user has already been invited. Taps on the invite button and the avatar go to the
 * adapter's child-click listener.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.InviteItem;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.AvatarView;

import java.util.Locale;

/**
 * 邀请列表 适配器
 */
public class InvitationListAdapter extends BaseQuickAdapter<InviteItem, BaseViewHolder> {
    
    public InvitationListAdapter() {
        super(R.layout.item_multi_guestlive_invitate);
    }
    
    @Override
    protected void convert(@NonNull BaseViewHolder helper, InviteItem item) {
        AppCompatTextView tvName = helper.getView(R.id.item_multi_guestlive_guest_tv_name);
        AvatarView ivAvatar = helper.getView(R.id.item_multi_guestlive_guest_av_avatar);
        AppCompatImageView ivGender = helper.getView(R.id.item_multi_guestlive_guest_iv_gender);
        AppCompatImageView ivLevel = helper.getView(R.id.item_multi_guestlive_guest_iv_level);
        AppCompatImageView ivInvitate = helper.getView(R.id.item_multi_guestlive_guest_iv_invitate);
        
        UserBase user = item.getUser();
        
        // 自己不能邀请自己，隐藏按钮
        helper.setGone(R.id.item_multi_guestlive_guest_iv_invitate,
                !(UserManager.getInstance().getUser().getUid() == user.getUid()));
        
        // uid
        String uid = mContext.getString(R.string.uid);
        // The R.string.uid resource is used as a format pattern with the short id as its argument.
        // Locale.ENGLISH keeps the digit formatting independent of the device locale.
        helper.setText(R.id.item_multi_guestlive_guest_tv_uid,
                String.format(Locale.ENGLISH, uid, user.getShortId()));
        helper.addOnClickListener(R.id.item_multi_guestlive_guest_iv_invitate,
                R.id.item_multi_guestlive_guest_av_avatar);
        
        tvName.setText(user.getName());
        ivAvatar.setAvatarAndPendant(user.getAvatar(), user.getHeadwear(), user.getVipLevel());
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
        ivInvitate.setVisibility(UserManager.getInstance().getUser().getUid() == user.getUid()
                ? View.GONE : View.VISIBLE);
        // An already invited row shows the selected state, and its button stops accepting clicks.
        ivInvitate.setSelected(item.isInvite());
        ivInvitate.setClickable(!item.isInvite());
        new ImageLoader.Builder(mContext).build().loadUrl(user.getLevelIcon(), ivLevel);
    }
}
