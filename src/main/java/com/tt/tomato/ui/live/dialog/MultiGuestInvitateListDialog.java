/*
 * Shows a bottom dialog that lists users who can be invited to one guest seat of a live room,
 * loads them 30 at a time, and lets the host invite a user or open their profile. onCreate reads
 * the arguments and creates only the view model that matches the audio-room flag. onCreateView
 * binds the views, attaches the adapter and starts the first load. Every list load and invite
 * branches on audioRoom the same way, and both branches end in the shared handlers
 * handleInviteList and markInvited. The fields pageIndex and offset are shared paging state:
 * loadMore and resetAndLoad set them before any request, because the loaders read offset when they
 * run.
 */
package com.tt.tomato.ui.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.tt.tomato.data.model.InviteItem;
import com.tt.tomato.event.ProfileDialogEvent;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.adapter.InvitationListAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.LinearItemDecoration;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.RoomViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultiGuestInvitateListDialog extends BaseDialog {

    @BindView(R.id.invitation_sl_refresh)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.invitation_rv)
    RecyclerView mInviteRv;

    private Unbinder unbinder;

    private Context context;
    private NetErrorView netErrorView;
    private EmptyView emptyView;

    /**
     * Zero-based page number; only loadMore raises it, and handleInviteList lowers it again after
     * a failed page.
     */
    private int pageIndex;
    private int pageSize = 30;
    /**
     * Start index sent to the server, always recomputed as pageIndex * pageSize; for example, page
     * 2 gives 60.
     */
    private int offset;

    private InvitationListAdapter adapter;

    private long liveId;
    private boolean audioRoom;
    private RoomViewModel roomViewModel;
    /**
     * Seat the invitation is for; it is sent with every invite request.
     */
    private int seatIndex;
    private AudioRoomViewModel audioRoomViewModel;

    /**
     * The values go into the arguments Bundle so they survive recreation of the fragment; initData
     * reads them back with the same keys.
     */
    public static MultiGuestInvitateListDialog newInstance(long liveId, int seatIndex, boolean audioRoom) {
        MultiGuestInvitateListDialog dialog = new MultiGuestInvitateListDialog();
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        args.putInt("seat_index", seatIndex);
        args.putBoolean("audio_room", audioRoom);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Only posts an event; whoever subscribes on the default EventBus opens the profile.
     */
    private void onUserInfoTap(long uid) {
        EventBus.getDefault().post(new ProfileDialogEvent(uid));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sized here because the dialog window exists by this point: full width, 520dp high,
        // pinned to the bottom.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(520));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        // Runs before onCreateView, so the adapter and view model already exist when initViews
        // binds them and the first load starts.
        initData();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_invitation_list, null);
        unbinder = ButterKnife.bind(this, view);
        // Must come before the load, because it binds the adapter to the list and creates
        // emptyView and netErrorView, which handleInviteList uses.
        initViews();
        requestInitialData();
        return view;
    }

    /**
     * A refresh replaces the data: an empty result shows emptyView, a failure shows netErrorView.
     * A load-more appends rows, ends paging on an empty page, or reports failure.
     */
    private void handleInviteList(boolean refresh, BaseResponse<List<InviteItem>> response) {
        // Stops the spinner whatever the outcome, for both refresh and load-more.
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            List<InviteItem> inviteItemList = response.getData();
            if (refresh) {
                if (inviteItemList == null || inviteItemList.isEmpty()) {
                    adapter.setEmptyView(emptyView);
                    adapter.setNewData(null);
                } else {
                    adapter.setNewData(inviteItemList);
                    // 内部会检查数量是否满页
                    adapter.disableLoadMoreIfNotFullPage();
                }
            } else {
                if (inviteItemList == null || inviteItemList.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(inviteItemList);
                    adapter.loadMoreComplete();
                }
            }
        } else {
            if (refresh) {
                adapter.setEmptyView(netErrorView);
                adapter.setNewData(null);
            } else {
                // Rolls back the page so the next load-more asks for the same page: after a failed
                // page 2 the index returns to 1, and the next call goes back to 2 with offset 60.
                pageIndex--;
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * Acts only on success. It sets the invite flag on the row at the position taken when the
     * button was tapped, then redraws only that row.
     */
    private void markInvited(int position, BaseResponse response) {
        if (response.isOk()) {
            InviteItem inviteItem = adapter.getItem(position);
            inviteItem.setInvite(true);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initData() {
        Bundle args = getArguments();
        liveId = args.getLong("live_id");
        seatIndex = args.getInt("seat_index");
        audioRoom = args.getBoolean("audio_room");

        context = getContext();
        adapter = new InvitationListAdapter();
        adapter.setOnLoadMoreListener(this::loadMore);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        // Only one view model is created; every later call checks audioRoom the same way, so the
        // other field is never read.
        if (audioRoom) {
            audioRoomViewModel = ViewModelProviders.of(this).get(AudioRoomViewModel.class);
        } else {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        }
    }

    /**
     * Advances the page before the request, for example from page 0 to 1, which gives offset 30.
     */
    private void loadMore() {
        pageIndex++;
        offset = pageIndex * pageSize;
        if (audioRoom) {
            loadAudioInvites(false);
        } else {
            loadRoomInvites(false);
        }
    }

    private void requestInitialData() {
        // Shows the spinner by hand for the first load; a swipe shows its own.
        mRefreshSl.setRefreshing(true);
        if (audioRoom) {
            loadAudioInvites(true);
        } else {
            loadRoomInvites(true);
        }
    }

    private void initViews() {
        mInviteRv.setLayoutManager(new LinearLayoutManager(context));
        mInviteRv.addItemDecoration(createItemDecoration());

        adapter.bindToRecyclerView(mInviteRv);

        mRefreshSl.setOnRefreshListener(this::refreshList);
        netErrorView = new NetErrorView(context);
        netErrorView.setOnRefreshListener(this::onNetErrorRetry);
        emptyView = new EmptyView(context);
        emptyView.setOnRefreshListener(this::onEmptyViewRetry);
    }

    /**
     * Tapping the error or empty view does not start the swipe spinner, so both retry handlers
     * turn it on before reloading.
     */
    private void onNetErrorRetry(View view) {
        mRefreshSl.setRefreshing(true);
        resetAndLoad();
    }

    private void onEmptyViewRetry(View view) {
        mRefreshSl.setRefreshing(true);
        resetAndLoad();
    }

    private LinearItemDecoration createItemDecoration() {
        int spaceVertical = DensityUtil.dpToPx(6);
        int color = context.getResources().getColor(R.color.white);
        return new LinearItemDecoration(context, 1, spaceVertical, color);
    }

    private void refreshList() {
        resetAndLoad();
    }

    /**
     * Returns to the first page and the default size before a refresh-mode load.
     */
    private void resetAndLoad() {
        pageIndex = 0;
        pageSize = 30;
        offset = 0;
        if (audioRoom) {
            loadAudioInvites(true);
        } else {
            loadRoomInvites(true);
        }
    }

    /**
     * The position lets the invite result find the row again; taps on other child views do
     * nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        InviteItem inviteItem = this.adapter.getItem(position);
        if (id == R.id.item_multi_guestlive_guest_iv_invitate) {
            if (audioRoom) {
                inviteAudioUser(position, inviteItem.getUser().getUid());
            } else {
                inviteRoomUser(position, inviteItem.getUser().getUid());
            }
        } else if (id == R.id.item_multi_guestlive_guest_av_avatar) {
            onUserInfoTap(inviteItem.getUser().getUid());
        }
    }

    private void inviteAudioUser(int position, long tid) {
        // Observed with this dialog as lifecycle owner, so the result is delivered only while it
        // is alive.
        audioRoomViewModel.inviteUser(liveId, seatIndex, tid)
                .observe(this, response -> onAudioInviteResult(position, response));
    }

    private void inviteRoomUser(int position, long tid) {
        roomViewModel.inviteUser(liveId, seatIndex, tid)
                .observe(this, response -> onInviteResult(position, response));
    }

    private void loadAudioInvites(boolean refresh) {
        // Reads the offset field as it stands now, so callers must set it first.
        audioRoomViewModel.loadInviteList(liveId, offset, pageSize)
                .observe(this, response -> onAudioInviteListResult(refresh, response));
    }

    private void loadRoomInvites(boolean refresh) {
        roomViewModel.fetchInviteList(liveId, offset, pageSize)
                .observe(this, response -> onRoomInviteListResult(refresh, response));
    }

    private void onAudioInviteResult(int position, BaseResponse response) {
        markInvited(position, response);
    }

    private void onInviteResult(int position, BaseResponse response) {
        markInvited(position, response);
    }

    private void onAudioInviteListResult(boolean refresh, BaseResponse<List<InviteItem>> response) {
        handleInviteList(refresh, response);
    }

    private void onRoomInviteListResult(boolean refresh, BaseResponse<List<InviteItem>> response) {
        handleInviteList(refresh, response);
    }
}
