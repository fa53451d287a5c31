/*
 * Binds each GiftRank entry to an item_rank_new row, showing rank number, formatted lag-behind
 * count, name, gender icon, level icon, avatar with optional headwear, a live overlay, and a name
 * colour that marks the signed-in user. The isDiamond flag is fixed at construction and picks one
 * of two styles. createBaseViewHolder applies the row background and icon once for each new
 * holder. convert applies the matching count gradient on every bind.
 */
package com.tt.tomato.ui.rank.adapter;

import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.GiftRank;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.ktex.ExKt;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.util.NumberFormater;

public class RankAdapter extends BaseQuickAdapter<GiftRank, BaseViewHolder> {

    private boolean isDiamond;
    private boolean isCompact;

    public RankAdapter(boolean isDiamond, boolean isCompact) {
        super(R.layout.item_rank_new);
        this.isDiamond = isDiamond;
        this.isCompact = isCompact;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Background and icon are set once per created holder rather than per bind, because
        // isDiamond never changes after construction. The null checks let a layout without these
        // ids pass through unchanged.
        ConstraintLayout itemCl = view.findViewById(R.id.item_rank);
        AppCompatImageView iconIv = view.findViewById(R.id.item_rank_iv_bean);
        if (itemCl != null) {
            if (isDiamond) {
                itemCl.setBackgroundResource(R.drawable.icon_rank_item_bg_b);
            } else {
                itemCl.setBackgroundResource(R.drawable.icon_rank_item_bg);
            }
        }
        if (iconIv != null) {
            iconIv.setImageResource(isDiamond ? R.drawable.icon_rank_diamond_36 : R.drawable.icon_rank_bean_36);
        }
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftRank item) {
        AppCompatTextView nameTv = helper.getView(R.id.item_rank_tv_username);
        AppCompatImageView ivGender = helper.getView(R.id.item_rank_iv_gender);
        AppCompatImageView levelIv = helper.getView(R.id.item_rank_iv_level);
        AvatarView avatarAv = helper.getView(R.id.item_rank_av_avatar);
        AppCompatTextView count = helper.getView(R.id.item_rank_tv_count);
        helper.addOnClickListener(R.id.item_rank_av_avatar);
        // The displayed rank is offset by 4: layout position 0 shows "4" and position 5 shows "9".
        int rank = helper.getLayoutPosition() + 4;
        helper.setText(R.id.item_rank_tv_rank, String.valueOf(rank));
        // The count column shows getLagBehind(), not a total, passed through NumberFormater.
        count.setText(NumberFormater.format(item.getLagBehind()));
        // The gradient is re-applied on every bind with the same colours for the adapter's
        // lifetime, pink-to-orange when isDiamond is set.
        if (isDiamond) {
            ExKt.setTextGradient(count, new String[]{"#FF29A6", "#FF8618"}, null,
                    null, null, Shader.TileMode.CLAMP);
        } else {
            ExKt.setTextGradient(count, new String[]{"#FF38F4", "#1A94FE"}, null,
                    null, null, Shader.TileMode.CLAMP);
        }
        UserBase user = item.getUser();
        nameTv.setText(user.getName());
        String gender = user.getGender();
        // Gender is matched against the enum constant names. Null or any other string hides the
        // icon with GONE, which frees its space.
        if (Gender.male.name().equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.ic_male);
        } else if (Gender.female.name().equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.ic_female);
        } else {
            ivGender.setVisibility(View.GONE);
        }
        new ImageLoader.Builder(mContext).build().loadUrl(user.getLevelIcon(), levelIv);
        String headWear = user.getHeadwear();
        // A null or empty headwear string loads the bare avatar. Otherwise the pendant is drawn
        // together with the avatar.
        if (TextUtils.isEmpty(headWear)) {
            avatarAv.setAvatar(user.getAvatar());
        } else {
            avatarAv.setPendantAndAvatar(headWear, user.getAvatar());
        }
        // Every path sets the overlay state explicitly, so a recycled row never keeps an overlay
        // from an earlier item. The static liveActive flag hides overlays for all rows.
        if (LivePushActivity.liveActive || item.getLive() == null) {
            avatarAv.setOverlayVisibility(View.GONE);
        } else {
            // Only a matching Room()/inRoom() pair loads an overlay. Mixed values hide the
            // overlay.
            if (item.getLive().Room() && item.getLive().inRoom()) {
                avatarAv.loadOverlay("svga/room.svga");
            } else if (!item.getLive().Room() && !item.getLive().inRoom()) {
                avatarAv.loadOverlay("svga/live.svga");
            } else {
                avatarAv.setOverlayVisibility(View.GONE);
            }
        }
        // Both branches set a colour because holders are reused. With no signed-in user (me is
        // null), every name gets the default colour.
        User me = UserManager.getInstance().getUser();
        if (me != null && user.getUid() == me.getUid()) {
            nameTv.setTextColor(mContext.getColor(R.color.c_5E2EFF));
        } else {
            nameTv.setTextColor(mContext.getColor(R.color.c_3a3749));
        }
    }

}
