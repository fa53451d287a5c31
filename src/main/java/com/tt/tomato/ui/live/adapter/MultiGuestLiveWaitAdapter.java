/*
 * Binds waiting-list rows for a multi-guest live room. Each row shows the user's name, avatar with
 * pendant, gender icon and level icon. Accept and cancel buttons are shown depending on whether
 * the viewer is the anchor and whether the row is the viewer's own. Taps on those two buttons go
 * through the adapter's child-click listener.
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
import com.tt.tomato.data.model.SeatFull;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.AvatarView;

public class MultiGuestLiveWaitAdapter extends BaseQuickAdapter<SeatFull, BaseViewHolder> {

    private final boolean isAnchor;

    public MultiGuestLiveWaitAdapter(boolean isAnchor) {
        super(R.layout.item_multi_guestlive_wait);
        this.isAnchor = isAnchor;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SeatFull item) {
        // Registers both buttons so taps on them reach the adapter's item-child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.item_multi_guestlive_wait_tv_accept, R.id.item_multi_guestlive_wait_tv_cancel);
        AppCompatTextView tvName = helper.getView(R.id.item_multi_guestlive_wait_tv_name);
        AvatarView avatarView = helper.getView(R.id.item_multi_guestlive_wait_av_avatar);
        AppCompatImageView ivGender = helper.getView(R.id.item_multi_guestlive_wait_iv_gender);
        AppCompatImageView ivLevel = helper.getView(R.id.item_multi_guestlive_wait_iv_level);
        AppCompatTextView tvAccept = helper.getView(R.id.item_multi_guestlive_wait_tv_accept);
        AppCompatTextView tvCancel = helper.getView(R.id.item_multi_guestlive_wait_tv_cancel);
        UserBase userBase = item.getUser();
        // True when the row's user has the same uid as the logged-in user.
        boolean isSelfIn0Seat = UserManager.getInstance().getUser().getUid() == userBase.getUid();
        // Accept appears only for an anchor on someone else's row. Cancel appears only for a
        // non-anchor on their own row. An anchor on their own row sees neither.
        tvAccept.setVisibility(isAnchor && !isSelfIn0Seat ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(!isAnchor && isSelfIn0Seat ? View.VISIBLE : View.GONE);
        tvName.setText(userBase.getName());
        avatarView.setAvatarAndPendant(userBase.getAvatar(), userBase.getHeadwear(), userBase.getVipLevel());
        String gender = userBase.getGender();
        // Gender is matched against the enum constant names "male" and "female". Null or any other
        // string hides the icon.
        if (Gender.male.name().equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.ic_male);
        } else if (Gender.female.name().equals(gender)) {
            ivGender.setVisibility(View.VISIBLE);
            ivGender.setImageResource(R.drawable.ic_female);
        } else {
            ivGender.setVisibility(View.GONE);
        }
        // No placeholder or error image is set for the level icon.
        new ImageLoader.Builder(mContext)
                .build()
                .loadUrl(userBase.getLevelIcon(), ivLevel);
    }
}
