/*
 * Fills each row of a contact list from a LiveUser: avatar with live overlay and pendant or VIP
 * badge, uid, name, gender, level icons and a follow button. convert does the full bind, while
 * convertPayloads redraws only the follow button from a Boolean payload; both end in
 * updateFollowState, so the two paths show the same follow state. Taps on the avatar frame and
 * follow frame are not handled here but passed on as child clicks of the adapter.
 */
package com.tt.tomato.ui.me.info.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Gender;
import com.tt.tomato.data.model.LiveUser;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.AvatarView;

import java.util.List;
import java.util.Locale;

public class ContactInfoAdapter extends BaseQuickAdapter<LiveUser, BaseViewHolder> {
    public ContactInfoAdapter() {
        super(R.layout.item_contact);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveUser liveUser) {
        AvatarView mAv = holder.getView(R.id.item_contact_av_avatar);
        AppCompatImageView mIvGender = holder.getView(R.id.item_contact_iv_gender);
        AppCompatImageView mIvLevel = holder.getView(R.id.item_contact_iv_level);
        FrameLayout mFlFollow = holder.getView(R.id.item_contact_fl_follow);
        AppCompatTextView mTvFollow = holder.getView(R.id.item_contact_tv_follow);
        AppCompatImageView mIvFollow = holder.getView(R.id.item_contact_iv_follow);
        AppCompatImageView mIvVipLevel = holder.getView(R.id.item_contact_iv_vip_level);

        // Registered on every bind; the base adapter reports these taps to its item-child click
        // listener together with the row position.
        holder.addOnClickListener(R.id.item_contact_fl_avatar, R.id.item_contact_fl_follow);

        // With no live entry the overlay is hidden, so a recycled row never keeps another user's
        // animation.
        if (liveUser.getLive() == null) {
            mAv.setOverlayVisibility(View.GONE);
        } else {
            // With a live entry, only matching Room()/inRoom() flags choose an overlay. Mixed
            // flags hide the overlay.
            if (liveUser.getLive().Room() && liveUser.getLive().inRoom()) {
                mAv.loadOverlay("svga/room.svga");
            } else if (!liveUser.getLive().Room() && !liveUser.getLive().inRoom()) {
                mAv.loadOverlay("svga/live.svga");
            } else {
                mAv.setOverlayVisibility(View.GONE);
            }
        }

        UserBase user = liveUser.getUser();
        // Locale.ENGLISH keeps the short id's digits in Latin form whatever the device language
        // is.
        holder.setText(R.id.item_contact_tv_uid, String.format(Locale.ENGLISH, mContext.getString(R.string.uid), user.getShortId()));
        holder.setText(R.id.item_contact_tv_username, user.getName());

        String gender = user.getGender();
        // Calling equals on the enum name means a null or unknown gender falls through to the
        // hidden case instead of throwing.
        if (Gender.male.name().equals(gender)) {
            mIvGender.setVisibility(View.VISIBLE);
            mIvGender.setImageResource(R.drawable.ic_male);
        } else if (Gender.female.name().equals(gender)) {
            mIvGender.setVisibility(View.VISIBLE);
            mIvGender.setImageResource(R.drawable.ic_female);
        } else {
            mIvGender.setVisibility(View.GONE);
        }

        String headwear = user.getHeadwear();
        // A non-empty headwear takes the place of the VIP badge: the avatar gets the pendant frame
        // and no badge.
        if (TextUtils.isEmpty(headwear)) {
            mAv.setAvatarWithVipBadge(user.getVipLevel(), user.getAvatar());
        } else {
            mAv.setPendantAndAvatar(headwear, user.getAvatar());
        }

        new ImageLoader.Builder(mContext).build().loadUrl(user.getLevelIcon(), mIvLevel);

        // Visibility is set in both branches because rows are recycled, and an icon hidden for one
        // user must be shown again for the next user who has one.
        String vipLevelIcon = user.getVipLevelIcon();
        if (TextUtils.isEmpty(vipLevelIcon)) {
            mIvVipLevel.setVisibility(View.GONE);
        } else {
            mIvVipLevel.setVisibility(View.VISIBLE);
            new ImageLoader.Builder(mContext).build().loadUrl(vipLevelIcon, mIvVipLevel);
        }

        Relation relation = liveUser.getRelation();
        // A missing relation counts as not followed.
        boolean isFollow = relation != null && relation.follow();
        updateFollowState(isFollow, mFlFollow, mTvFollow, mIvFollow);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder holder, LiveUser item, @NonNull List<Object> payloads) {
        FrameLayout mFlFollow = holder.getView(R.id.item_contact_fl_follow);
        AppCompatTextView mTvFollow = holder.getView(R.id.item_contact_tv_follow);
        AppCompatImageView mIvFollow = holder.getView(R.id.item_contact_iv_follow);
        boolean follow = (boolean) payloads.get(0);
        updateFollowState(follow, mFlFollow, mTvFollow, mIvFollow);
    }

    /**
     * Followed: the frame and text are disabled, the text shows the followed string and the icon
     * hides, so isFollow true gives setEnabled(false) and GONE. Not followed: enabled, empty text
     * and the icon visible, so the frame can be tapped again.
     */
    private void updateFollowState(boolean isFollow, FrameLayout mFlFollow, AppCompatTextView mTvFollow, AppCompatImageView mIvFollow) {
        mFlFollow.setEnabled(!isFollow);
        mTvFollow.setEnabled(!isFollow);
        mTvFollow.setText(isFollow ? mContext.getString(R.string.followed) : "");
        mIvFollow.setVisibility(isFollow ? View.GONE : View.VISIBLE);
    }

}
