/*
 * Lists the audience of a live broadcast or room page by page. It lets the user open a profile,
 * follow a viewer or, as a room anchor, invite a viewer to an empty seat. The arguments read in
 * initArguments decide which view model serves loads and invites: LiveViewModel outside a room,
 * and AudioRoomViewModel or RoomViewModel inside one. Every load passes the current offset and
 * pageSize to loadAudience and ends in onAudienceLoaded, which replaces or appends rows, marks
 * viewers already on a seat as invited and posts the running count on EventBus. Seat state comes
 * from the hosting LivePushActivity or LivePlayActivity.
 */
package com.tt.tomato.ui.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.Relation;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.UserRelation;
import com.tt.tomato.event.AdminChangedEvent;
import com.tt.tomato.event.ProfileDialogEvent;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.live.adapter.AudienceAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.LinearItemDecoration;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.RelationViewModel;
import com.tt.tomato.vm.RoomViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AudienceFragment extends BaseFragment {

    @BindView(R.id.audience_sl_refresh)
    SwipeRefreshLayout mRefreshSl;

    @BindView(R.id.audience_rv_audience)
    RecyclerView mAudienceRv;

    private Context context;

    private LiveViewModel liveViewModel;

    private RoomViewModel roomViewModel;

    private AudioRoomViewModel audioRoomViewModel;

    private RelationViewModel relationViewModel;

    private AudienceAdapter audienceAdapter;

    private long liveId;

    private boolean inRoom;

    private boolean audioRoom;

    /**
     * Together with inRoom, this enables invite marking and is passed to the adapter.
     */
    private boolean roomAnchor;

    /**
     * The number of rows per request. resetAndLoad restores it to 30.
     */
    private int pageSize = 30;

    /**
     * Zero-based page index; offset is always derived from it as page * pageSize.
     */
    private int page;

    private int offset;

    private Unbinder unbinder;

    private NetErrorView netErrorView;

    private EmptyView emptyView;

    /**
     * isRefresh is forwarded unchanged, so the shared handler knows whether to replace the rows or
     * append them. The three result wrappers all delegate to onAudienceLoaded.
     */
    private void loadAudience(boolean isRefresh) {
        if (!inRoom) {
            liveViewModel.fetchAudiences(liveId, offset, pageSize)
                    .observe(this, response -> onLiveAudienceLoaded(isRefresh, response));
            return;
        }
        if (audioRoom) {
            audioRoomViewModel.loadRoomAudiences(liveId, offset, pageSize)
                    .observe(this, response -> onAudioAudienceLoaded(isRefresh, response));
        } else {
            roomViewModel.fetchRoomAudiences(liveId, offset, pageSize)
                    .observe(this, response -> onRoomAudienceLoaded(isRefresh, response));
        }
    }

    private void onLoadMore() {
        loadNextPage();
    }

    private void onRoomInviteResult(int position, BaseResponse response) {
        onInviteSuccess(position, response);
    }

    /**
     * On success the Relation object held by the row is flagged, and the row is notified with a
     * payload, which allows a partial rebind. position is the index captured at click time.
     */
    private void onFollowResult(Relation relation, int position, BaseResponse response) {
        if (response.isOk()) {
            relation.setFollow(true);
            audienceAdapter.notifyItemChanged(position, true);
        } else {
            ToastUtil.showToast(context, response.getCode());
        }
    }

    /**
     * Seats are read from the hosting activity; any other host yields null.
     */
    private List<SeatDto> getSeats() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LivePushActivity) {
            return ((LivePushActivity) activity).getSeatDtos();
        }
        if (activity instanceof LivePlayActivity) {
            return ((LivePlayActivity) activity).getSeatList();
        }
        return null;
    }

    private void inviteToSeat(int position, long userId) {
        // The returned value is the seat's own index, not its position in the list, and -1 means
        // every seat is taken. In that case only a toast is shown and no request is sent.
        int seatIndex = findEmptySeat();
        if (seatIndex == -1) {
            ToastUtil.showShortToast(context, R.string.invite_seat_full);
            return;
        }

        if (audioRoom) {
            audioRoomViewModel.inviteUser(liveId, seatIndex, userId)
                    .observe(this, response -> onAudioInviteResult(position, response));
        } else {
            roomViewModel.inviteUser(liveId, seatIndex, userId)
                    .observe(this, response -> onRoomInviteResult(position, response));
        }
    }

    /**
     * Restores paging before a refresh. For example, after page 2 has loaded, offset drops from 60
     * back to 0.
     */
    private void resetAndLoad() {
        page = 0;
        offset = 0;
        pageSize = 30;
        loadAudience(true);
    }

    /**
     * Advances before the request. For example, page 1 becomes 2, so offset = 2 * 30 = 60.
     * onAudienceLoaded rolls page back if this load fails.
     */
    private void loadNextPage() {
        page++;
        offset = page * pageSize;
        loadAudience(false);
    }

    private LinearItemDecoration createItemDecoration() {
        // The spacing between rows is 6 dp, converted to pixels, drawn in the white colour
        // resource.
        int lineHeight = DensityUtil.dpToPx(6);
        int color = context.getResources().getColor(R.color.white);
        return new LinearItemDecoration(context, 1, lineHeight, color);
    }

    /**
     * The keys written here must match the ones read in initArguments; "audio_room" and
     * "room_anchor" default to false there.
     */
    public static AudienceFragment newInstance(long liveId, boolean inRoom, boolean audioRoom, boolean roomAnchor) {
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        args.putBoolean("in_room", inRoom);
        args.putBoolean("room_anchor", roomAnchor);
        args.putBoolean("audio_room", audioRoom);

        AudienceFragment fragment = new AudienceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showProfileDialog(long userId) {
        ProfileDialogEvent event = new ProfileDialogEvent(userId);
        EventBus.getDefault().post(event);
    }

    private void followUser(Relation relation, long userId, int position) {
        relationViewModel.follow(true, userId)
                .observe(this, response -> onFollowResult(relation, position, response));
    }

    private void onLiveAudienceLoaded(boolean isRefresh, BaseResponse response) {
        onAudienceLoaded(isRefresh, response);
    }

    private void onEmptyRetry(View view) {
        mRefreshSl.setRefreshing(true);
        resetAndLoad();
    }

    private void refreshAudience() {
        resetAndLoad();
    }

    /**
     * Returns the first seat, in list order, that has no user.
     */
    private int findEmptySeat() {
        List<SeatDto> seats = getSeats();
        for (SeatDto seat : seats) {
            if (seat.getUser() == null) {
                return seat.getSeat().getIndex();
            }
        }
        return -1;
    }

    private void onAudioAudienceLoaded(boolean isRefresh, BaseResponse response) {
        onAudienceLoaded(isRefresh, response);
    }

    private void onInviteSuccess(int position, BaseResponse response) {
        // Only success changes the row; a failed invite leaves it as it was and shows nothing.
        if (response.isOk()) {
            audienceAdapter.getItem(position).setInvite(true);
            audienceAdapter.notifyItemChanged(position);
        }
    }

    private void onAudioInviteResult(int position, BaseResponse response) {
        onInviteSuccess(position, response);
    }

    private void onNetErrorRetry(View view) {
        mRefreshSl.setRefreshing(true);
        resetAndLoad();
    }

    /**
     * For each occupied seat, flags the first viewer with the same uid, so seated viewers appear
     * as already invited. For example, with seats held by users 7 and 9 and an audience of 5, 7
     * and 8, only 7 is flagged. This runs before the rows reach the adapter.
     */
    private void markSeatInvites(List<UserRelation> audiences) {
        if (!inRoom || !roomAnchor) {
            return;
        }
        if (audiences == null || audiences.isEmpty()) {
            return;
        }
        List<SeatDto> seats = getSeats();
        for (SeatDto seat : seats) {
            if (seat.getUser() == null) {
                continue;
            }
            long userId = seat.getUser().getUid();
            for (UserRelation audience : audiences) {
                if (audience.getUser().getUid() == userId) {
                    audience.setInvite(true);
                    break;
                }
            }
        }
    }

    /**
     * A refresh replaces the data and a load-more appends to it. The posted Audience count is the
     * new page size plus the data size read before addData, so 12 new rows on top of 30 give 42.
     */
    private void onAudienceLoaded(boolean isRefresh, BaseResponse<List<UserRelation>> response) {
        // The spinner is stopped for every outcome, including load-more results.
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            List<UserRelation> audiences = response.getData();
            markSeatInvites(audiences);
            int count = 0;
            if (isRefresh) {
                if (audiences == null || audiences.isEmpty()) {
                    audienceAdapter.setEmptyView(emptyView);
                    audienceAdapter.setNewData(null);
                } else {
                    audienceAdapter.setNewData(audiences);
                    // The adapter helper turns load-more off when the first page does not fill the
                    // screen, so a short list does not trigger an extra request.
                    audienceAdapter.disableLoadMoreIfNotFullPage();
                    count = audiences.size();
                }
            } else {
                if (audiences != null && !audiences.isEmpty()) {
                    count += audiences.size();
                    count += audienceAdapter.getData().size();
                    audienceAdapter.addData(audiences);
                    audienceAdapter.loadMoreComplete();
                } else {
                    // With no new rows, the count is the rows already shown, and loadMoreEnd stops
                    // further load-more calls.
                    count = audienceAdapter.getData().size();
                    audienceAdapter.loadMoreEnd();
                }
            }
            AdminChangedEvent event = new AdminChangedEvent(AdminChangedEvent.Type.Audience, count);
            EventBus.getDefault().post(event);
        } else {
            if (isRefresh) {
                audienceAdapter.setEmptyView(netErrorView);
                audienceAdapter.setNewData(null);
            } else {
                // Undoing the increment makes the next load-more request the same offset. For
                // example, a failure on page 2 resets page to 1, and the retry moves it back to 2,
                // at offset 60.
                page--;
                audienceAdapter.loadMoreFail();
            }
        }
    }

    private void onRoomAudienceLoaded(boolean isRefresh, BaseResponse response) {
        onAudienceLoaded(isRefresh, response);
    }

    /**
     * The row, its user and its relation are read before the switch, so every branch uses the uid
     * of the clicked row.
     */
    private void onAudienceItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserRelation audience = audienceAdapter.getItem(position);
        UserBase user = audience.getUser();
        Relation relation = audience.getRelation();
        long userId = user.getUid();
        switch (view.getId()) {
            case R.id.item_audience_av_avatar:
                showProfileDialog(userId);
                break;

            case R.id.item_audience_tv_follow:
                followUser(relation, userId, position);
                break;

            case R.id.item_audience_iv_invitate:
                inviteToSeat(position, userId);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if initViews never ran, so unbinding is skipped in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        mAudienceRv.setLayoutManager(new LinearLayoutManager(context));
        LinearItemDecoration itemDecoration = createItemDecoration();
        mAudienceRv.addItemDecoration(itemDecoration);
        // Bound after the decoration is added, so the adapter can host the empty and error views
        // set later.
        audienceAdapter.bindToRecyclerView(mAudienceRv);

        // A swipe goes through resetAndLoad, so it always restarts from the first page.
        mRefreshSl.setOnRefreshListener(this::refreshAudience);

        // 网络错误提示界面
        netErrorView = new NetErrorView(context);
        netErrorView.setOnRefreshListener(this::onNetErrorRetry);
        // 空数据提示界面
        emptyView = new EmptyView(context);
        emptyView.setOnRefreshListener(this::onEmptyRetry);
    }

    @Override
    protected void initData() {
        // The first load skips resetAndLoad; page and offset are still 0 from their field
        // defaults.
        mRefreshSl.setRefreshing(true);
        loadAudience(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audience;
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        // Every argument is read here, before any view exists. initViews and initData depend on
        // the adapter and view models created below.
        context = getContext();
        liveId = getArguments().getLong("live_id");
        inRoom = getArguments().getBoolean("in_room");
        audioRoom = getArguments().getBoolean("audio_room", false);
        roomAnchor = getArguments().getBoolean("room_anchor", false);

        audienceAdapter = new AudienceAdapter(inRoom, roomAnchor);
        audienceAdapter.setOnLoadMoreListener(this::onLoadMore, mAudienceRv);
        audienceAdapter.setOnItemChildClickListener(this::onAudienceItemChildClick);

        // RelationViewModel is created in every mode, since following is offered regardless of the
        // source of the list.
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
        // Only one list view model is created, matching the branch loadAudience and inviteToSeat
        // will take for this inRoom and audioRoom pair.
        if (!inRoom) {
            liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        } else if (audioRoom) {
            audioRoomViewModel = ViewModelProviders.of(this).get(AudioRoomViewModel.class);
        } else {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        }
    }
}
