/*
 * Shows the end-of-live screen: a blurred cover, the host's circular avatar, a follow button and,
 * outside game lives, a two-column grid of recommended hosts. initArguments reads the arguments
 * into fields and creates the share data, view models and adapter. initViews binds the views and
 * wires the grid to that adapter, and initData loads the images and starts the recommendation
 * request. Clicks go through onClick, and follow and recommendation results arrive as LiveData
 * callbacks that update the button or list and post EventBus events.
 */
package com.tt.tomato.ui.live.fragment.livefinish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.live.LiveComplete;
import com.tt.tomato.data.im.payload.live.LiveUser;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.ShareInfo;
import com.tt.tomato.event.FollowEvent;
import com.tt.tomato.event.LiveFinishEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.adapter.LiveFinishRecommendHostAdapter;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.AnchorViewModel;
import com.tt.tomato.vm.RelationViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserLiveFinishFragment extends BaseFragment {

    @BindView(R.id.live_finish_iv_cover)
    AppCompatImageView mCoverIv;

    @BindView(R.id.live_finish_iv_avatar)
    AppCompatImageView mAvatarIv;

    @BindView(R.id.live_finish_tv_follow)
    AppCompatTextView mFollowStateIv;

    @BindView(R.id.live_finish_rv_recommend)
    RecyclerView mRecRv;

    @BindView(R.id.view_status_bar)
    View mStatusBarView;

    private Context appContext;
    private LiveFinishRecommendHostAdapter recommendAdapter;
    private LiveComplete liveComplete;
    private boolean inGameLive;

    private AnchorViewModel anchorViewModel;
    private RelationViewModel relationViewModel;

    private ShareInfo shareInfo;

    private Unbinder unbinder;

    /**
     * Packs the ended live's data and the game-live flag into the arguments bundle under the keys
     * initArguments reads back, so the values survive the fragment being recreated.
     */
    public static UserLiveFinishFragment newInstance(
            LiveComplete liveComplete,
            boolean inGameLive) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("live_complete", liveComplete);
        bundle.putBoolean("in_game_live", inGameLive);
        UserLiveFinishFragment fragment = new UserLiveFinishFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.live_finish_iv_avatar,
            R.id.live_finish_tv_follow,
            R.id.live_finish_iv_quit
    })
    void onClick(View view) {
        // Quit posts LiveFinishEvent(true) for whatever subscribes, the avatar opens the ended
        // live user's profile, and follow sends a follow request for that same uid.
        switch (view.getId()) {
            case R.id.live_finish_iv_quit:
                EventBus.getDefault().post(new LiveFinishEvent(true));
                break;
            case R.id.live_finish_iv_avatar:
                long uid = liveComplete.getUser().getUid();
                Intent intent = PersonalInfoActivity.createIntent(getActivity(), uid);
                startActivity(intent);
                break;
            case R.id.live_finish_tv_follow:
                requestFollow(liveComplete.getUser().getUid());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in initViews, so it is null if the views were never bound;
        // unbinding clears the view fields and their click listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initViews(View root) {
        unbinder = ButterKnife.bind(this, root);
        XStatusBarHelper.removeTopPaddingForStatusBar(getContext(), mStatusBarView);
        // Two hosts per row in the recommendation grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecRv.setLayoutManager(layoutManager);
        // recommendAdapter must already exist here; it is created in initArguments, not in this
        // method.
        recommendAdapter.bindToRecyclerView(mRecRv);
        recommendAdapter.setOnItemClickListener(
                (adapter, view, position) -> onRecommendItemClick(adapter, view, position)
        );
    }

    @Override
    protected void initData() {
        // The cover is blurred and uses the same placeholder both while loading and on error.
        ImageLoader.Builder builder = new ImageLoader.Builder(appContext);
        builder.placeholder(R.drawable.bg_placeholder_host_finish)
                .error(R.drawable.bg_placeholder_host_finish)
                .blur(15, 8)
                .build()
                .loadUrl(liveComplete.getCover(), mCoverIv);
        ImageLoader.Builder avatarBuilder = new ImageLoader.Builder(appContext);
        String avatar = liveComplete.getUser().getAvatar();
        avatarBuilder.placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(avatar, mAvatarIv);
        // Game lives skip the request entirely, so their grid stays empty.
        if (!inGameLive) {
            loadRecommendHosts();
        }
        // The host activity is cast to LivePlayActivity, and its anchor's relation decides the
        // button state. An already-followed host gets INVISIBLE, which hides the button but keeps
        // its layout space.
        LivePlayActivity liveActivity = (LivePlayActivity) getActivity();
        boolean follow = liveActivity.getAnchor().getRelation().follow();
        if (follow) {
            mFollowStateIv.setVisibility(View.INVISIBLE);
        } else {
            mFollowStateIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_live_finish;
    }

    @Override
    protected void initArguments(@Nullable Bundle bundle) {
        // Kept for the image loaders in initData.
        appContext = getContext();
        Bundle arguments = getArguments();
        liveComplete =
                arguments.getParcelable("live_complete");
        inGameLive = arguments.getBoolean("in_game_live");

        // Share data is built up front from the ended live's user and cover. buildShareContent
        // falls back to a generic title when the user is null.
        shareInfo = new ShareInfo();
        shareInfo.setContent(buildShareContent(liveComplete.getUser()));
        shareInfo.setImage(liveComplete.getCover());
        shareInfo.setUid(liveComplete.getUser().getUid());
        shareInfo.setUserName(liveComplete.getUser().getName());


        // Both view models are scoped to this fragment, so they outlive configuration changes of
        // it.
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        anchorViewModel = ViewModelProviders.of(this).get(AnchorViewModel.class);

        recommendAdapter = new LiveFinishRecommendHostAdapter();
    }

    private void requestFollow(long uid) {
        // The button stays disabled until onFollowResult runs, so repeated taps cannot send a
        // second follow request meanwhile.
        mFollowStateIv.setEnabled(false);
        // The LiveData is observed with this fragment as owner. The uid is captured so the result
        // handler can put it in the FollowEvent.
        relationViewModel.follow(true, uid).observe(this,
                response -> onFollowResult(uid, response));
    }

    private void loadRecommendHosts() {
        anchorViewModel.getLiveFinishAnchors(0, 4)
                .observe(this,
                        response -> onRecommendHostsLoaded(response)
                );
    }

    private void onRecommendHostsLoaded(BaseResponse response) {
        // On success the response data replaces the whole list through setNewData, and the
        // unchecked cast expects a List of Anchor. On failure only a toast with the response code
        // is shown, and the current list is kept.
        if (response.isOk()) {
            recommendAdapter.setNewData((List<Anchor>) response.getData());
        } else {
            ToastUtil.showShortToast(getContext(), response.getCode());
        }
    }

    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        Anchor hostEntity = recommendAdapter.getItem(position);
        // A null item is ignored.
        if (hostEntity != null) {
            long uid = hostEntity.getUserBase().getUid();
            // A host without a live opens its profile by the userBase uid. A live host is entered
            // by getRealUid instead, with ROOM chosen when the live reports inRoom and LIVE
            // otherwise.
            if (hostEntity.getLive() == null) {
                startActivity(PersonalInfoActivity.createIntent(getContext(), uid));
                return;
            }
            LivePlayActivity activity = (LivePlayActivity) getActivity();
            // Before switching, the current LivePlayActivity is put into guest audio mode; the
            // null check covers a fragment no longer attached.
            if (activity != null) {
                activity.setGuestAudioMode(true);
            }

            PageRouter.LIVE_TYPE type = PageRouter.LIVE_TYPE.LIVE;
            if (hostEntity.getLive().inRoom()) {
                type = PageRouter.LIVE_TYPE.ROOM;
            }
            PageRouter.enterLiveOrRoom(getContext(), this, hostEntity.getRealUid(), type);
        }
    }

    private String buildShareContent(LiveUser user) {
        // With a user whose getName() returns X, the result is share_title formatted with X; a
        // null user gives share_title_none without formatting.
        if (user == null) {
            return getString(R.string.share_title_none);
        }
        return String.format(getString(R.string.share_title), user.getName());
    }

    private void onFollowResult(long uid, BaseResponse response) {
        // Success hides the follow button and posts FollowEvent(uid, true) so other listeners can
        // update. Failure only re-enables the button, and both paths toast the response code.
        if (response.isOk()) {
            mFollowStateIv.setEnabled(true);
            mFollowStateIv.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(
                    new FollowEvent(uid, true)
            );
        } else {
            mFollowStateIv.setEnabled(true);
        }
        ToastUtil.showShortToast(getContext(), response.getCode());
    }
}
