/*
 * Binds search result rows: an avatar with a live or room animation overlay, name, gender, level
 * and VIP icons, and a follow button. Taps on the avatar and the follow button are registered as
 * child clicks for the hosting screen to handle. The follow button is hidden on the signed-in
 * user's own row and turns disabled and gray once the user is followed.
 */
package com.tt.tomato.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.ui.widget.GenderView;

public class SearchAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {

    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Anchor item) {
        AvatarView avatarView = helper.getView(R.id.item_search_av_avatar);
        GenderView giv_gender = helper.getView(R.id.item_search_iv_gender);
        AppCompatImageView iv_level = helper.getView(R.id.item_search_iv_level);
        AppCompatImageView tv_follow = helper.getView(R.id.item_search_tv_follow);
        AppCompatImageView giv_vip_level = helper.getView(R.id.item_search_iv_vip_level);
        // The child-click ids are registered on every bind, so the adapter's child click listener
        // receives taps on these two views.
        helper.addOnClickListener(R.id.item_search_av_avatar, R.id.item_search_tv_follow);

        // Overlay rule: no live hides it; a room plays the room animation only while inRoom is
        // true; a non-room live always plays the live animation.
        if (item.getLive() == null) {
            avatarView.setOverlayVisibility(View.GONE);
        } else if (item.getLive().Room()) {
            if (item.getLive().inRoom()) {
                avatarView.loadOverlay("svga/room.svga");
            } else {
                avatarView.setOverlayVisibility(View.GONE);
            }
        } else {
            avatarView.loadOverlay("svga/live.svga");
        }

        UserBase userBase = item.getUserBase();
        helper.setText(R.id.item_search_tv_username, userBase.getName());
        // No age is passed, so only gender is shown.
        giv_gender.updateGenderAndAge(
                userBase.getGender().equals(Gender.male.name()),
                null);
        // A non-empty headwear shows the pendant instead of the VIP badge; a null or empty value
        // shows the VIP badge.
        String headwear = userBase.getHeadwear();
        if (TextUtils.isEmpty(headwear)) {
            avatarView.setAvatarWithVipBadge(userBase.getVipLevel(), userBase.getAvatar());
        } else {
            avatarView.setPendantAndAvatar(headwear, userBase.getAvatar());
        }
        // The level icon is always loaded, with no placeholder or error image set.
        new ImageLoader.Builder(mContext)
                .build()
                .loadUrl(userBase.getLevelIcon(),
                        iv_level);
        String vipLevelIcon = userBase.getVipLevelIcon();
        // A null or empty VIP icon URL hides the view and skips loading.
        if (TextUtils.isEmpty(vipLevelIcon)) {
            giv_vip_level.setVisibility(View.GONE);
        } else {
            giv_vip_level.setVisibility(View.VISIBLE);
            new ImageLoader.Builder(mContext)
                    .build()
                    .loadUrl(vipLevelIcon,
                            giv_vip_level);
        }
        // With no signed-in user, the follow button is shown on every row.
        User user = UserManager.getInstance().getUser();
        if (user != null && userBase.getUid() == user.getUid()) {
            tv_follow.setVisibility(View.INVISIBLE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
            Relation relation = item.getRelation();
            // A missing relation counts as not followed. For example, a null relation gives an
            // enabled button with the colored background, while a followed one is disabled with
            // the gray hook.
            boolean follow = relation != null && relation.follow();
            tv_follow.setEnabled(!follow);
            tv_follow.setImageResource(follow
                    ? R.drawable.tint_line_hook_gray
                    : R.drawable.icon_search_not_follow);
            tv_follow.setBackgroundResource(follow
                    ? R.drawable.shape_round_f2f4fa_r14
                    : R.drawable.shape_bg_ff38f4_1a94fe_r14);
        }
    }
}
