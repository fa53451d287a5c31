/*
 * Binds rows of the audience list and updates the follow button in place. Each row shows identity
 * details like the admin list. What happens to the action button depends on two flags set at
 * construction. The viewer's own row hides both actions. When the adapter is for a host with
 * invites allowed, other rows show an invite button. Otherwise they show a follow button built
 * from the relation. convertPayloads redraws only the follow state for partial updates.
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
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.UserRelation;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.widget.AvatarView;

import java.util.List;

public class AudienceAdapter extends BaseQuickAdapter<UserRelation, BaseViewHolder> {

    /**
     * Only the combination of isHost and allowInvite switches rows to invite mode. Either flag
     * alone leaves rows in follow mode.
     */
    private boolean isHost;
    private boolean allowInvite;

    public AudienceAdapter(boolean isHost, boolean allowInvite) {
        super(R.layout.item_audience);
        this.isHost = isHost;
        this.allowInvite = allowInvite;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserRelation item) {
        RelativeLayout rl_main = helper.getView(R.id.rl_main);

        AppCompatImageView genderIv = helper.getView(R.id.item_audience_iv_gender);
        AppCompatImageView levelIconIv = helper.getView(R.id.item_audience_iv_level);
        AvatarView avatarView = helper.getView(R.id.item_audience_av_avatar);

        AppCompatTextView followTv = helper.getView(R.id.item_audience_tv_follow);
        AppCompatImageView inviteIv = helper.getView(R.id.item_audience_iv_invitate);

        // All three views report taps through the item-child click callback. Which of them is
        // visible decides what the user can actually press.
        helper.addOnClickListener(R.id.item_audience_av_avatar, R.id.item_audience_tv_follow, R.id.item_audience_iv_invitate);

        UserBase userBase = item.getUser();
        helper.setText(R.id.item_audience_tv_uid, String.valueOf(userBase.getShortId()));
        helper.setText(R.id.item_audience_tv_username, userBase.getName());

        User user = UserManager.getInstance().getUser();
        // The short-id match only tints the background. Hiding the actions uses the uid comparison
        // below.
        if (user != null && user.getShortId() == userBase.getShortId()) {
            rl_main.setBackgroundColor(mContext.getColor(R.color.c_f5f7ff));
        } else {
            rl_main.setBackgroundColor(mContext.getColor(R.color.white));
        }

        // Unrecognised or null gender strings hide the icon, the same rule as the admin list.
        String gender = userBase.getGender();
        if (Gender.male.name().equals(gender)) {
            genderIv.setVisibility(View.VISIBLE);
            genderIv.setImageResource(R.drawable.ic_male);
        } else if (Gender.female.name().equals(gender)) {
            genderIv.setVisibility(View.VISIBLE);
            genderIv.setImageResource(R.drawable.ic_female);
        } else {
            genderIv.setVisibility(View.GONE);
        }

        // 用户等级
        new ImageLoader.Builder(mContext)
                .build()
                .loadUrl(userBase.getLevelIcon(), levelIconIv);

        // An empty headwear URL falls back to the VIP-badge avatar.
        String pendantUrl = userBase.getHeadwear();
        if (TextUtils.isEmpty(pendantUrl)) {
            avatarView.setAvatarWithVipBadge(userBase.getVipLevel(), userBase.getAvatar());
        } else {
            avatarView.setPendantAndAvatar(pendantUrl, userBase.getAvatar());
        }

        User loginUser = UserManager.getInstance().getUser();

        // The early return skips the invite and follow setup, so no action is offered on the
        // viewer's own row.
        if (loginUser != null && userBase.getUid() == loginUser.getUid()) {  // 自己本身不显示
            followTv.setVisibility(View.GONE);
            inviteIv.setVisibility(View.GONE);
            return;
        }

        if (isHost && allowInvite) { // 观众列表邀请
            followTv.setVisibility(View.GONE);
            inviteIv.setVisibility(View.VISIBLE);
            // Once invited, the button shows its selected state and stops taking clicks, so the
            // same user cannot be invited twice from this row.
            if (item.isInvite()) {
                inviteIv.setSelected(true);
                inviteIv.setClickable(false);
            } else {
                inviteIv.setSelected(false);
                inviteIv.setClickable(true);
            }

        } else { // 关注
            inviteIv.setVisibility(View.GONE);
            followTv.setVisibility(View.VISIBLE);

            Relation relation = item.getRelation();
            // A null relation counts as not followed. For example, a null relation enables the
            // button and shows the follow label.
            boolean follow = relation != null && relation.follow();
            // An already-followed user gets a disabled button, so there is no unfollow action
            // here.
            followTv.setEnabled(!follow);
            followTv.setText(follow ? R.string.followed : R.string.follow);
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, UserRelation item, @NonNull List<Object> payloads) {
        AppCompatTextView followTv = helper.getView(R.id.item_audience_tv_follow);

        // Expects the first payload to be the Boolean follow flag. Only that button is redrawn,
        // leaving the avatar and other views untouched.
        boolean follow = (boolean) payloads.get(0);
        followTv.setEnabled(!follow);
        followTv.setText(follow ? R.string.followed : R.string.follow);
    }
}
