/*
 * Shows the host's end-of-live summary: a blurred cover, the duration, audience, new fans and
 * profit, all taken from the LiveComplete passed in the arguments. Outside game lives it also
 * shows the first user returned by fetchLiveFinishUsers, with a follow button. newInstance packs
 * the live id, the summary and the game flag into arguments. initArguments reads them, registers
 * with EventBus and builds the share info, and initViews and initData then read those fields.
 * Follow state changes come either from the follow request result or from a FollowEvent on the
 * bus, and quitting is signalled by posting a LiveFinishEvent.
 */
package com.tt.tomato.ui.live.fragment.livefinish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.live.LiveComplete;
import com.tt.tomato.data.im.payload.live.LiveUser;
import com.tt.tomato.data.model.LiveFinishUser;
import com.tt.tomato.data.model.ShareInfo;
import com.tt.tomato.event.FollowEvent;
import com.tt.tomato.event.LiveFinishEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.util.DateUtil;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.util.ScreenUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.GiftViewModel;
import com.tt.tomato.vm.RelationViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HostLiveFinishFragment extends BaseFragment {

    @BindView(R.id.live_finish_tv_title)
    AppCompatTextView mTitleTv;

    @BindView(R.id.live_finish_ll_statistic)
    LinearLayoutCompat mStatisticsLl;

    @BindView(R.id.live_finish_iv_cover)
    AppCompatImageView mCoverIv;

    @BindView(R.id.live_finish_tv_duration)
    AppCompatTextView mDurationTv;

    @BindView(R.id.live_finish_tv_audience)
    AppCompatTextView mAudienceTv;

    @BindView(R.id.live_finish_tv_profit)
    AppCompatTextView mProfitTv;

    @BindView(R.id.live_finish_tv_new_fans)
    AppCompatTextView mNewFansTv;

    @BindView(R.id.live_finish_iv_mvp_avatar)
    AppCompatImageView mMvpAvatarIv;

    @BindView(R.id.live_finish_tv_mvp_name)
    AppCompatTextView mMvpNameTv;

    @BindView(R.id.live_finish_tv_mvp_bean)
    AppCompatTextView mMvpBeanTv;

    @BindView(R.id.live_finish_tv_follow)
    AppCompatTextView mFollowTv;

    @BindView(R.id.view_status_bar)
    View mStatusBarView;

    @BindView(R.id.live_finish_rl_mvp_root)
    RelativeLayout mMvpRootRl;

    private GiftViewModel giftViewModel;
    private RelationViewModel relationViewModel;
    private ShareInfo shareInfo;
    private Unbinder unbinder;
    private Context context;
    private LiveComplete liveComplete;
    private boolean inGameLive;
    private long mvpUid;
    private long liveId;

    /**
     * The values go into a Bundle because fragment arguments are kept when the fragment is
     * recreated, while plain fields are not.
     */
    public static HostLiveFinishFragment newInstance(long liveId, LiveComplete liveComplete, boolean inGameLive) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        args.putParcelable("live_complete", liveComplete);
        args.putBoolean("in_game_live", inGameLive);
        HostLiveFinishFragment fragment = new HostLiveFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.live_finish_iv_mvp_avatar, R.id.live_finish_iv_quit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_finish_iv_mvp_avatar:
                // mvpUid stays 0 until showMvp sets it from a successful response.
                startActivity(PersonalInfoActivity.createIntent(context, mvpUid));
                break;
            case R.id.live_finish_iv_quit:
                // Quitting is not handled here; a LiveFinishEvent with true is posted on the
                // default bus.
                EventBus.getDefault().post(new LiveFinishEvent(true));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in initArguments, so no events reach this fragment after its
        // views are cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread, so the follow button can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFollowEvent(FollowEvent event) {
        if (event.getFollowed()) {
            mFollowTv.setEnabled(false);
            mFollowTv.setText(R.string.followed);
        } else {
            mFollowTv.setEnabled(true);
            mFollowTv.setText(R.string.follow);
        }
    }

    @Override
    protected void initViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        XStatusBarHelper.removeTopPaddingForStatusBar(getContext(), mStatusBarView);
        mFollowTv.setOnClickListener(this::onFollowClick);
        adjustTitleMargin();
        adjustStatisticsMargin();
    }

    @Override
    protected void initData() {
        ImageLoader loader = new ImageLoader.Builder(context)
                .placeholder(R.drawable.bg_placeholder_host_finish)
                .error(R.drawable.bg_placeholder_host_finish)
                .blur(15, 8)
                .build();
        // The same drawable serves as placeholder and error image, and the cover is shown blurred
        // with blur(15, 8).
        loader.loadUrl(liveComplete.getCover(), mCoverIv);
        mDurationTv.setText(getDurationText());
        mNewFansTv.setText(NumberFormater.formatCompactDecimal(liveComplete.getFollowCount()));
        mAudienceTv.setText(NumberFormater.formatCompactDecimal(liveComplete.getAudienceCount()));
        mProfitTv.setText(NumberFormater.formatCompactDecimal(liveComplete.getDiamondCount()));
        // Game lives skip the request, so the MVP panel is never made visible and mvpUid stays 0.
        if (!inGameLive) {
            loadMvp();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_host_live_finish;
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        context = getContext();
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        liveId = args.getLong("live_id");
        liveComplete = args.getParcelable("live_complete");
        inGameLive = args.getBoolean("in_game_live");

        shareInfo = new ShareInfo();
        // Uses the user's name in the share title, or a fixed title when the user is null; uid and
        // name are set only when a user exists.
        shareInfo.setContent(getShareTitle(liveComplete.getUser()));
        shareInfo.setImage(liveComplete.getCover());
        LiveUser user = liveComplete.getUser();
        if (user != null) {
            shareInfo.setUid(user.getUid());
            shareInfo.setUserName(user.getName());
        }
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }

    private void loadMvp() {
        // Offset 0 with a size of 1 requests only the first entry.
        giftViewModel.fetchLiveFinishUsers(liveId, 0, 1)
                .observe(this, this::showMvp);
    }

    private void showMvp(BaseResponse response) {
        if (response.isOk()) {
            List list = (List) response.getData();
            // On an empty list the panel keeps its layout visibility and mvpUid stays 0.
            if (list.isEmpty()) {
                return;
            }
            LiveFinishUser user = (LiveFinishUser) list.get(0);
            new ImageLoader.Builder(context)
                    .placeholder(R.drawable.bg_placeholder_circle)
                    .error(R.drawable.ic_avatar_default)
                    .circleCrop()
                    .build()
                    .loadUrl(user.getUserBase().getAvatar(), mMvpAvatarIv);
            mMvpNameTv.setText(user.getUserBase().getName());
            // Appending "" turns the count into a String, so it is shown as text and not passed to
            // the setText overload that takes a resource id.
            mMvpBeanTv.setText(user.getCount() + "");
            if (user.getRelation().follow()) {
                mFollowTv.setEnabled(false);
                mFollowTv.setText(R.string.followed);
            } else {
                mFollowTv.setEnabled(true);
                mFollowTv.setText(R.string.follow);
            }
            mvpUid = user.getUserBase().getUid();
            mMvpRootRl.setVisibility(View.VISIBLE);
        }
    }

    private void adjustStatisticsMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mStatisticsLl.getLayoutParams();
        // The top margin is 8dp in game lives and 24dp otherwise.
        params.topMargin = DensityUtil.dpToPx(inGameLive ? 8 : 24);
        mStatisticsLl.requestLayout();
    }

    private void adjustTitleMargin() {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // Adds the status bar height so that the ratio below uses the full display height.
        int screenHeight = ScreenUtil.getScreenHeight(context) + XStatusBarHelper.getStatusBarHeight();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleTv.getLayoutParams();
        if (inGameLive) {
            // This is integer division: 1080x2340 gives 2 and a margin of 0, while 1080x1920 gives
            // 1 and a margin of -35dp, which pulls the title up.
            params.topMargin = DensityUtil.dpToPx(screenHeight / screenWidth < 2 ? -35 : 0);
        } else {
            params.topMargin = DensityUtil.dpToPx(40);
        }
        mTitleTv.requestLayout();
    }

    private void onFollowClick(View view) {
        followHost(mvpUid);
    }

    private void followHost(long uid) {
        // Disabled while the request runs so repeated taps send nothing; onFollowResult enables it
        // again only on failure.
        mFollowTv.setEnabled(false);
        relationViewModel.follow(true, uid).observe(this, this::onFollowResult);
    }

    private String getDurationText() {
        // Duration is stop time minus start time, formatted by DateUtil.
        return DateUtil.formatDuration(liveComplete.getStopTime() - liveComplete.getStartTime());
    }

    private void onFollowResult(BaseResponse response) {
        if (response.isOk()) {
            mFollowTv.setEnabled(false);
        } else {
            mFollowTv.setEnabled(true);
        }
        ToastUtil.showShortToast(getContext(), response.getCode());
    }

    private String getShareTitle(LiveUser user) {
        if (user == null) {
            return getString(R.string.share_title_none);
        } else {
            return String.format(getString(R.string.share_title), user.getName());
        }
    }
}
