/*
 * Binds each GiftRank entry to an item_rank_live row, showing rank, formatted count, name, avatar
 * with headwear and live overlay, and a follow button. Taps on the avatar frame and the follow
 * button go to the adapter's child-click listener. convertPayloads handles partial refreshes that
 * carry only a new follow state and updates just the button.
 */
package com.tt.tomato.ui.rank.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tt.tomato.R;
import com.tt.tomato.data.model.GiftRank;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.ui.widget.textview.RobotoMediumTextView;
import com.tt.tomato.util.NumberFormater;

import java.util.List;

public class RankLiveAdapter extends BaseQuickAdapter<GiftRank, BaseViewHolder> {

    public RankLiveAdapter() {
        super(R.layout.item_rank_live);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftRank item) {

        AvatarView avatarAv = helper.getView(R.id.item_rank_av_avatar);
        AppCompatImageView ivFollow = helper.getView(R.id.item_rank_tv_follow);

        RobotoMediumTextView count = helper.getView(R.id.item_rank_tv_count);

        helper.addOnClickListener(R.id.item_rank_fl_avatar, R.id.item_rank_tv_follow);

        // The displayed rank is offset by 3: layout position 0 shows "3".
        int rank = helper.getLayoutPosition() + 3;
        helper.setText(R.id.item_rank_tv_rank, String.valueOf(rank));
        count.setText(NumberFormater.format(item.getCount()));

        UserBase user = item.getUser();
        helper.setText(R.id.item_rank_tv_username, user.getName());

        String headWear = user.getHeadwear();
        if (TextUtils.isEmpty(headWear)) {
            avatarAv.setAvatar(user.getAvatar());
        } else {
            avatarAv.setPendantAndAvatar(headWear, user.getAvatar());
        }
        // Every path sets the overlay state, so recycled rows start clean. A Room()/inRoom()
        // mismatch hides the overlay.
        if (LivePushActivity.liveActive || item.getLive() == null) {
            avatarAv.setOverlayVisibility(View.GONE);
        } else {
            if (item.getLive().Room() && item.getLive().inRoom()) {
                avatarAv.loadOverlay("svga/room.svga");
            } else if (!item.getLive().Room() && !item.getLive().inRoom()) {
                avatarAv.loadOverlay("svga/live.svga");
            } else {
                avatarAv.setOverlayVisibility(View.GONE);
            }
        }

        User me = UserManager.getInstance().getUser();
        if (me != null && user.getUid() == me.getUid()) {
            // The user's own row hides the button with INVISIBLE, so it keeps its space and the
            // row layout does not shift.
            ivFollow.setVisibility(View.INVISIBLE);
        } else {
            ivFollow.setVisibility(View.VISIBLE);
            Relation relation = item.getRelation();
            // A missing relation counts as not followed. A followed row disables the button, so it
            // can't be tapped again.
            boolean followed = relation != null && relation.follow();
            ivFollow.setEnabled(!followed);
            ivFollow.setImageResource(followed ? R.drawable.icon_search_not_followed : R.drawable.icon_search_not_follow);
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, GiftRank item, @NonNull List<Object> payloads) {
        // Only the first payload is read, and it must be a Boolean follow state. A payload of
        // another type fails the cast.
        boolean followed = (boolean) payloads.get(0);
        AppCompatImageView ivFollow = helper.getView(R.id.item_rank_tv_follow);
        ivFollow.setEnabled(!followed);
        ivFollow.setImageResource(followed ? R.drawable.icon_search_not_followed : R.drawable.icon_search_not_follow);
    }

}
