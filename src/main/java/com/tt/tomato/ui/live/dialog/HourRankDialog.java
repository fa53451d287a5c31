/*
 * Shows an hourly gift ranking in a bottom sheet, with pull-to-refresh and placeholder views for
 * empty and failed loads, and for a host it also shows a row with the current user's own position.
 * onCreate runs initData, which reads the arguments and builds the adapter and view model.
 * onCreateDialog then inflates and binds the layout, sets up the views and starts the first load.
 * Each load result goes through onRankLoaded. It fills the list or shows the error placeholder,
 * and after a successful load it updates the self row from the adapter's data.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.GiftHourRank;
import com.tt.tomato.data.model.GiftRank;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.HourRankAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.NumberFormater;
import com.tt.tomato.vm.GiftViewModel;

import java.util.List;

public class HourRankDialog extends BaseDialog {

    @BindView(R.id.rank_hour_rl_self)
    RelativeLayout mSelfRl;

    @BindView(R.id.rank_hour_tv_rank)
    AppCompatTextView mRankTv;

    @BindView(R.id.rank_hour_iv_avatar)
    AppCompatImageView mAvatarIv;

    @BindView(R.id.rank_hour_tv_username)
    AppCompatTextView mUsernameTv;

    @BindView(R.id.rank_hour_tv_tips)
    AppCompatTextView mTipsTv;

    @BindView(R.id.rank_hour_tv_beans)
    AppCompatTextView mBeanTv;

    @BindView(R.id.rank_hour_sl_refresh)
    SwipeRefreshLayout mRefreshSl;

    @BindView(R.id.rank_hour_rv_rank)
    RecyclerView mRankRv;

    /**
     * Comes from the "live_id" argument and is used only to open a profile from an avatar tap, not
     * to fetch the ranking.
     */
    private long liveId;
    /**
     * Controls the self row: when this is false the row is always hidden.
     */
    private boolean isAnchor;

    private Context context;
    private GiftViewModel viewModel;
    private HourRankAdapter rankAdapter;
    private NetErrorView netErrorView;
    private EmptyView emptyView;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_rank_hour, null);
        unbinder = ButterKnife.bind(this, view);
        // Uses the context captured in initData, which onCreate runs before the dialog is built.
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The sheet has a fixed height of 480 dp and fills the screen width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(480));
        window.setGravity(Gravity.BOTTOM);
        // Views must be set up before startLoading, because a fast result is rendered into the
        // adapter and placeholders that initViews attaches.
        initViews();
        startLoading();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void startLoading() {
        // Turns the spinner on in code for the first load, because only a user swipe shows it on
        // its own.
        mRefreshSl.setRefreshing(true);
        loadRank();
    }

    private void initData() {
        context = getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If a key is missing, the field keeps its default of 0 or false, so the self row
            // stays hidden.
            liveId = bundle.getLong("live_id");
            isAnchor = bundle.getBoolean("is_anchor");
        }
        rankAdapter = new HourRankAdapter();
        rankAdapter.setOnItemChildClickListener((adapter, view, position) -> onAvatarClick(adapter, view, position));
        // Scoped to this fragment, so the view model lives as long as the dialog does.
        viewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
    }

    private void initViews() {
        mRankRv.setLayoutManager(new LinearLayoutManager(context));
        mRankRv.setAdapter(rankAdapter);
        mRefreshSl.setOnRefreshListener(() -> loadRank());

        netErrorView = new NetErrorView(context);
        setupEmptyLayout(netErrorView);
        netErrorView.setOnRefreshListener(view -> onNetErrorRefresh(view));

        emptyView = new EmptyView(context);
        setupEmptyLayout(emptyView);
        emptyView.setOnRefreshListener(view -> onEmptyRefresh(view));
    }

    private void loadRank() {
        // Requests the first 30 entries, starting at offset 0. The dialog is the lifecycle owner,
        // so results stop arriving once it is destroyed.
        viewModel.fetchReceivedGiftHourRanks(0, 30).observe(this, response -> onRankLoaded(response));
    }

    /**
     * Finds the user's position with a linear search by uid and shows the name and avatar whether
     * or not the user is found.
     */
    private void showSelfInfo(List<GiftRank> ranks) {
        mSelfRl.setVisibility(View.VISIBLE);
        User user = UserManager.getInstance().getUser();
        mUsernameTv.setText(user.getName());
        new ImageLoader.Builder(context)
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build()
                .loadUrl(user.getAvatar(), mAvatarIv);
        int index = 0;
        UserBase selfInfo = null;
        // When the loop ends the index equals the matched position. For example, a match at the
        // third entry gives index 2, which is shown as rank 3.
        for (GiftRank rank : ranks) {
            UserBase temp = rank.getUser();
            if (temp.getUid() == user.getUid()) {
                selfInfo = temp;
                break;
            }
            index++;
        }
        // If no uid matched, the index has run past the list, so only selfInfo can tell whether
        // the user was found.
        if (selfInfo == null) {
            showNotInRank();
        } else {
            showSelfRank(ranks, index);
        }
    }

    private void showNotInRank() {
        mRankTv.setText("-");
        mTipsTv.setText(R.string.host_not_in_rank);
        mBeanTv.setVisibility(View.GONE);
    }

    /**
     * Runs only after a successful load and reads the list that showRank just gave the adapter.
     * After a failed load the self row keeps whatever it showed before.
     */
    private void updateSelfRank() {
        if (!isAnchor) {
            hideSelfRank();
            return;
        }
        List<GiftRank> ranks = rankAdapter.getData();
        if (ranks.isEmpty()) {
            hideSelfRank();
        } else {
            showSelfInfo(ranks);
        }
    }

    /**
     * The first place shows the top message with no bean count. Any other place shows the count
     * gap to the entry just above. For example, counts of 500 and 320 give a gap of 180, which
     * formatCapped then formats.
     */
    private void showSelfRank(List<GiftRank> ranks, int index) {
        mRankTv.setText(String.valueOf(index + 1));
        if (index == 0) {
            mTipsTv.setText(R.string.host_is_top1);
            mBeanTv.setVisibility(View.GONE);
        } else {
            mTipsTv.setText(R.string.hour_rank_distance);
            GiftRank aboveRank = ranks.get(index - 1);
            GiftRank selfRank = ranks.get(index);
            long diff = aboveRank.getCount() - selfRank.getCount();
            mBeanTv.setVisibility(View.VISIBLE);
            mBeanTv.setText(NumberFormater.formatCapped(diff));
        }
    }

    private void hideSelfRank() {
        mSelfRl.setVisibility(View.GONE);
    }

    /**
     * Reacts only to taps on the avatar area. If LivePushActivity.liveActive is set or the entry
     * has no live, it opens a profile; otherwise it enters the entry's live. That live opens as
     * ROOM only when both Room() and inRoom() are true, and as LIVE otherwise.
     */
    private void onAvatarClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.item_rank_hour_fl_avatar) {
            GiftRank rank = rankAdapter.getItem(position);
            if (rank != null) {
                long uid = rank.getUser().getUid();
                if (LivePushActivity.liveActive || rank.getLive() == null) {
                    ProfileDialog dialog = ProfileDialog.newInstance(liveId, uid);
                    dialog.show(getChildFragmentManager(), "profileDialog");
                } else {
                    PageRouter.LIVE_TYPE type = rank.getLive().Room() && rank.getLive().inRoom() ? PageRouter.LIVE_TYPE.ROOM : PageRouter.LIVE_TYPE.LIVE;
                    PageRouter.enterLiveOrRoom(context, this, rank.getRealUid(), type);
                }
            }
        }
    }

    /**
     * Stops the spinner first, so it ends on both success and failure. On success it expects
     * getData() to hold a rank container.
     */
    private void onRankLoaded(BaseResponse<GiftHourRank> response) {
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            List<GiftRank> ranks = response.getData().getRanks();
            showRank(ranks);
            updateSelfRank();
        } else {
            showNetError();
        }
    }

    private void showNetError() {
        // The placeholder is swapped in before the data is cleared, so the emptied list shows the
        // error view instead of the empty one.
        rankAdapter.setEmptyView(netErrorView);
        rankAdapter.setNewData(null);
    }

    private void showRank(List<GiftRank> ranks) {
        // A null list and an empty list are handled the same way.
        if (ranks == null || ranks.isEmpty()) {
            rankAdapter.setEmptyView(emptyView);
            rankAdapter.setNewData(null);
        } else {
            rankAdapter.setNewData(ranks);
        }
    }

    @OnClick(R.id.rank_hour_iv_help)
    void onHelpClick(View view) {
        HourRankHelpDialog dialog = HourRankHelpDialog.newInstance();
        dialog.show(getChildFragmentManager(), "hourRankHelpDialog");
    }

    /**
     * Retries just like a swipe, but sets the spinner itself because the tap does not start it.
     */
    private void onNetErrorRefresh(View view) {
        mRefreshSl.setRefreshing(true);
        loadRank();
    }

    private void onEmptyRefresh(View view) {
        mRefreshSl.setRefreshing(true);
        loadRank();
    }

    private void setupEmptyLayout(LinearLayoutCompat layoutCompat) {
        // Makes each placeholder fill the list area and centres its content.
        layoutCompat.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutCompat.setGravity(Gravity.CENTER);
    }

}
