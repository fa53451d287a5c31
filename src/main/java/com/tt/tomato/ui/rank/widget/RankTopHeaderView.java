/*
 * Shows the top three entries of a gift ranking, each with an avatar, username, follow button and
 * count view. All six clickable views route through onclick, which pairs each view with its rank
 * slot. Avatar clicks open a profile or a live/room. Follow clicks send a follow request through
 * relationViewModel and update the clicked button when the result arrives. activity and
 * relationViewModel are dereferenced without checks in these paths, so both must be set before any
 * click.
 */
package com.tt.tomato.ui.rank.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.GiftRank;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.widget.CoverAvatarView;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.RelationViewModel;

public class RankTopHeaderView extends LinearLayoutCompat {
    
    @BindView(R.id.rank_top_iv_first_avatar)
    CoverAvatarView mFirstAvatarIv;
    @BindView(R.id.rank_top_iv_second_avatar)
    CoverAvatarView mSecondAvatarIv;
    @BindView(R.id.rank_top_iv_third_avatar)
    CoverAvatarView mThirdAvatarIv;
    @BindView(R.id.rank_top_tv_first_username)
    AppCompatTextView mFirstUsernameTv;
    @BindView(R.id.rank_top_tv_second_username)
    AppCompatTextView mSecondUsernameTv;
    @BindView(R.id.rank_top_tv_third_username)
    AppCompatTextView mThirdUsernameTv;
    @BindView(R.id.rank_top_tv_first_follow)
    AppCompatTextView mFirstFollowTv;
    @BindView(R.id.rank_top_tv_second_follow)
    AppCompatTextView mSecondFollowTv;
    @BindView(R.id.rank_top_tv_third_follow)
    AppCompatTextView mThirdFollowTv;
    
    @BindView(R.id.rank_top_tv_first_count)
    AppCompatTextView mFirstCountTv;
    @BindView(R.id.rank_top_tv_second_count)
    AppCompatTextView mSecondCountTv;
    @BindView(R.id.rank_top_tv_third_count)
    AppCompatTextView mThirdCountTv;
    
    /**
     * A slot that is still null turns its avatar and follow clicks into no-ops through the null
     * checks below.
     */
    private GiftRank firstRank;
    private GiftRank secondRank;
    private GiftRank thirdRank;
    
    private FragmentActivity activity;
    private RelationViewModel relationViewModel;
    
    protected RankTopHeaderView(Context context) {
        super(context);
    }
    
    /**
     * The response callback keeps a reference to the same button that was clicked, so the result
     * marks the right slot.
     */
    private void followUserById(AppCompatTextView currentFollowIv, long uid) {
        relationViewModel.follow(true, uid).observe(activity, response -> showFollowResult(currentFollowIv, response));
    }
    
    /**
     * With no live info, the personal info page opens for the user's uid. With live info present,
     * the live page is entered using getRealUid. The room type is chosen only when both Room() and
     * inRoom() are true; otherwise the plain live type is used.
     */
    private void openProfileOrLive(View currentAvatarIv, GiftRank rankEntity) {
        if (currentAvatarIv == null || rankEntity == null) return;
        UserBase user = rankEntity.getUser();
        if (user == null) return;
        if (rankEntity.getLive() == null) {
            activity.startActivity(PersonalInfoActivity.createIntent(activity, user.getUid()));
        } else {
            boolean isRoom = rankEntity.getLive().Room() && rankEntity.getLive().inRoom();
            PageRouter.LIVE_TYPE liveType = isRoom ? PageRouter.LIVE_TYPE.ROOM : PageRouter.LIVE_TYPE.LIVE;
            PageRouter.enterLiveOrRoom(activity, activity, rankEntity.getRealUid(), liveType);
        }
    }
    
    private void followRankUser(AppCompatTextView currentFollowIv, GiftRank rankEntity) {
        if (currentFollowIv == null || rankEntity == null) return;
        UserBase user = rankEntity.getUser();
        if (user == null) return;
        followUserById(currentFollowIv, user.getUid());
    }
    
    /**
     * The toast shows the response code for both success and failure. Only on success is the
     * button disabled and relabelled, so a failed follow can be tapped again.
     */
    private void showFollowResult(AppCompatTextView currentFollowIv, BaseResponse response) {
        if (response.isOk()) {
            currentFollowIv.setEnabled(false);
            currentFollowIv.setText(R.string.followed);
        }
        ToastUtil.showShortToast(activity, response.getCode());
    }
    
    @OnClick({R.id.rank_top_iv_first_avatar, R.id.rank_top_iv_second_avatar, R.id.rank_top_iv_third_avatar, R.id.rank_top_tv_first_follow, R.id.rank_top_tv_second_follow, R.id.rank_top_tv_third_follow})
    void onclick(View view) {
        // Each case passes the view field and rank of the same position. For example, the second
        // follow id uses mSecondFollowTv with secondRank.
        switch (view.getId()) {
            case R.id.rank_top_iv_first_avatar:
                openProfileOrLive(mFirstAvatarIv, firstRank);
                break;
            case R.id.rank_top_iv_second_avatar:
                openProfileOrLive(mSecondAvatarIv, secondRank);
                break;
            case R.id.rank_top_iv_third_avatar:
                openProfileOrLive(mThirdAvatarIv, thirdRank);
                break;
            
            case R.id.rank_top_tv_first_follow:
                followRankUser(mFirstFollowTv, firstRank);
                break;
            case R.id.rank_top_tv_second_follow:
                followRankUser(mSecondFollowTv, secondRank);
                break;
            case R.id.rank_top_tv_third_follow:
                followRankUser(mThirdFollowTv, thirdRank);
                break;
        }
    }
    
}
