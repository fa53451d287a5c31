/*
 * Binds each user-relation row in the admin list. A row shows the short id, the name, a gender
 * icon, a level icon and an avatar. The row of the logged-in user gets a tinted background. The
 * cancel button's visibility is fixed for the whole adapter. Taps on the avatar and on cancel go
 * to the base adapter's child-click listener, keyed by view id.
 */
package com.tt.tomato.ui.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.UserRelation;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.AvatarView;

public class AdminAdapter extends BaseQuickAdapter<UserRelation, BaseViewHolder> {

    /**
     * Set once in the constructor; every row uses the same value.
     */
    private boolean isShowCancel;

    public AdminAdapter(boolean isShowCancel) {
        super(R.layout.item_admin);
        this.isShowCancel = isShowCancel;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserRelation item) {

        RelativeLayout rl_main = helper.getView(R.id.rl_main);

        AppCompatTextView cancel = helper.getView(R.id.item_admin_tv_cancel);
        cancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);

        // Registers both views so their taps reach the item-child click callback rather than the
        // row click.
        helper.addOnClickListener(R.id.item_admin_av_avatar, R.id.item_admin_tv_cancel);

        UserBase userBase = item.getUser();
        helper.setText(R.id.item_admin_tv_uid, String.valueOf(userBase.getShortId()));
        helper.setText(R.id.item_admin_tv_username, userBase.getName());

        User user = UserManager.getInstance().getUser();
        // Compares short ids to find the signed-in user. Both branches set a colour because
        // recycled rows keep whatever background they were last given.
        if (user != null && user.getShortId() == userBase.getShortId()) {
            rl_main.setBackgroundColor(mContext.getColor(R.color.c_f5f7ff));
        } else {
            rl_main.setBackgroundColor(mContext.getColor(R.color.white));
        }

        AppCompatImageView genderIv = helper.getView(R.id.item_admin_iv_gender);
        String gender = userBase.getGender();
        // The gender string is matched against the enum constant names. Any other value, null
        // included, hides the icon.
        if (Gender.male.name().equals(gender)) {
            genderIv.setVisibility(View.VISIBLE);
            genderIv.setImageResource(R.drawable.ic_male);
        } else if (Gender.female.name().equals(gender)) {
            genderIv.setVisibility(View.VISIBLE);
            genderIv.setImageResource(R.drawable.ic_female);
        } else {
            genderIv.setVisibility(View.GONE);
        }

        AppCompatImageView levelIconIv = helper.getView(R.id.item_admin_iv_level);
        new ImageLoader.Builder(mContext)
                .build()
                .loadUrl(userBase.getLevelIcon(), levelIconIv);

        AvatarView avatarView = helper.getView(R.id.item_admin_av_avatar);
        String pendantUrl = userBase.getHeadwear();
        // An empty or null headwear URL falls back to the avatar with a VIP badge. Otherwise the
        // pendant is drawn around the avatar.
        if (TextUtils.isEmpty(pendantUrl)) {
            avatarView.setAvatarWithVipBadge(userBase.getVipLevel(), userBase.getAvatar());
        } else {
            avatarView.setPendantAndAvatar(pendantUrl, userBase.getAvatar());
        }
    }

}
