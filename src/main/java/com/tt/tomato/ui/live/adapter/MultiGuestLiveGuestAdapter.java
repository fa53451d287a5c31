/*
 * Builds the multi-guest management list from mixed MultiGuest rows: type 0 is a section title,
 * type 1 a seated guest and type 2 a join request. Types 1 and 2 share one layout and switch
 * between its ll_guest and ll_join parts. Guest rows show the remove and mute controls only when
 * the adapter was created with canManage and the row is not the current user. Every user row
 * registers the same five child views for clicks, so the listener must tell the actions apart by
 * view id.
 */
package com.tt.tomato.ui.live.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.MultiGuest;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.AvatarView;

import java.util.List;

/**
 * 连麦主播管理 Adapter
 */
public class MultiGuestLiveGuestAdapter extends BaseMultiItemQuickAdapter<MultiGuest, BaseViewHolder> {
    
    private final boolean   canManage;   // 是否可管理
    private final boolean   joinEnabled;
    
    public MultiGuestLiveGuestAdapter(List<MultiGuest> data, boolean canManage, boolean joinEnabled) {
        super(data);
        this.canManage = canManage;
        this.joinEnabled = joinEnabled;
        // 0: 标题, 1: 嘉宾, 2: 申请加入
        addItemType(0, R.layout.item_multi_guestlive_type_name);
        addItemType(1, R.layout.item_multi_guestlive_guest);
        addItemType(2, R.layout.item_multi_guestlive_guest);
    }
    
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiGuest item) {
        // Types 1 and 2 fall through to shared code; only the block inside the inner if differs
        // between them.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.item_multi_guestlive_guest_tv_title, item.getTitle());
                break;
            case 1:
            case 2:
                LinearLayoutCompat mainLayout = helper.getView(R.id.ll_main);
                UserBase user = item.getUser();
                // setVisible hides the other section with INVISIBLE, not GONE, so both parts keep
                // their layout space.
                if (helper.getItemViewType() == 1){
                    helper.setVisible(R.id.ll_guest,true);
                    helper.setVisible(R.id.ll_join,false);
                    // 是否静音
                    AppCompatImageView ivMute = helper.getView(R.id.item_multi_guestlive_guest_iv_mute);
                    if(ivMute != null) {
                        // The seat's mute() value becomes the icon's selected state, so its
                        // drawable can show muted versus unmuted.
                        ivMute.setSelected(item.getSeat().mute());
                    }

                    // self 判断是否为自己
                    boolean self = UserManager.getInstance().getUser().getUid() == user.getUid();
                    // Remove appears only on other users' rows when canManage is true. Mute
                    // follows the same rule written as a conditional: self true gives false and
                    // hides it regardless of canManage.
                    helper.setGone(R.id.item_multi_guestlive_guest_tv_remove, !self && canManage);
                    helper.setGone(R.id.item_multi_guestlive_guest_iv_mute, self ? false : canManage);
                }else if(helper.getItemViewType() == 2){
                    helper.setVisible(R.id.ll_guest,false);
                    helper.setVisible(R.id.ll_join,true);
                }
                AppCompatTextView tvName = helper.getView(R.id.item_multi_guestlive_guest_tv_name);
                AvatarView avatarView = helper.getView(R.id.item_multi_guestlive_guest_av_avatar);
                AppCompatImageView ivGender = helper.getView(R.id.item_multi_guestlive_guest_iv_gender);
                AppCompatImageView ivLevel = helper.getView(R.id.item_multi_guestlive_guest_iv_level);
                
                helper.setText(R.id.item_multi_guestlive_guest_tv_uid, String.valueOf(user.getShortId()));
                tvName.setText(user.getName());
                avatarView.setAvatarAndPendant(user.getAvatar(), user.getHeadwear(), user.getVipLevel());
                User currentUser = UserManager.getInstance().getUser();
                // The current user's row is tinted, matched by short id rather than uid. A null
                // current user leaves every row white.
                if(currentUser != null && currentUser.getShortId()==  user.getShortId() ){
                    mainLayout.setBackgroundColor(mContext.getColor(R.color.c_f5f7ff));
                }else{
                    mainLayout.setBackgroundColor(mContext.getColor(R.color.white));
                }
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
                // 添加点击监听
                helper.addOnClickListener(R.id.item_multi_guestlive_guest_tv_remove,
                        R.id.item_multi_guestlive_guest_iv_mute,
                        R.id.item_multi_guestlive_guest_av_avatar,
                        R.id.item_multi_guestlive_guest_iv_join,
                        R.id.item_multi_guestlive_guest_tv_reject);
                break;
        }
    }
}
