/*
 * Shows the admins of one live broadcast or room and lets the user open an admin's profile or
 * revoke admin rights. The arguments read in initArguments decide which view models exist, and
 * loadAdmins and the two revoke paths rely on that same choice. Outside a room, LiveViewModel and
 * LiveUserViewModel are used. Inside a room, RoomViewModel is used, plus AudioRoomViewModel for
 * loading in an audio room. Every load ends in onAdminListLoaded, which fills the adapter or swaps
 * in the empty or network-error view, then posts the admin count on EventBus. initViews needs the
 * adapter that initArguments creates, so initArguments must run first.
 */
package com.tt.tomato.ui.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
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
import com.tt.tomato.data.model.UserRelation;
import com.tt.tomato.event.AdminChangedEvent;
import com.tt.tomato.event.ProfileDialogEvent;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.adapter.AdminAdapter;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.LiveUserViewModel;
import com.tt.tomato.vm.LiveViewModel;
import com.tt.tomato.vm.RoomViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdminFragment extends BaseFragment {

    @BindView(R.id.admin_sl_refresh)
    SwipeRefreshLayout mRefreshSl;

    @BindView(R.id.admin_rv_admin)
    RecyclerView mAdminRv;

    /**
     * Captured from getContext() in initArguments and reused for the layout manager, the
     * placeholder views and toasts.
     */
    private Context context;

    private LiveViewModel liveViewModel;

    private RoomViewModel roomViewModel;

    private AudioRoomViewModel audioRoomViewModel;

    private LiveUserViewModel liveUserViewModel;

    private AdminAdapter adminAdapter;

    private long liveId;

    /**
     * Used as the size of the single request, which always starts at offset 0, so at most this
     * many admins are listed.
     */
    private int adminLimit;

    /**
     * Chooses between the live and room back ends, for loading and for revoking alike.
     */
    private boolean inRoom;

    /**
     * Read only when inRoom is true. It switches the loading back end, but revoking in an audio
     * room still goes through roomViewModel.
     */
    private boolean audioRoom;

    private Unbinder unbinder;

    /**
     * Built in initViews and shown by the adapter after a failed load; its retry reloads the list.
     */
    private NetErrorView netErrorView;

    /**
     * Shown when the server returns no admins, or when the last admin row has been removed.
     */
    private EmptyView emptyView;

    /**
     * position is the admin's index looked up when the response arrives, and -1 means the row is
     * gone, so nothing is removed. On failure the row stays and a toast shows the response code.
     */
    private void onRoomAdminRevoked(int position, BaseResponse response) {
        if (response.isOk()) {
            if (position >= 0) adminAdapter.remove(position);
            if (adminAdapter.getData().isEmpty()) {
                adminAdapter.setEmptyView(emptyView);
                // Clearing the data after setting the empty view is what makes the adapter display
                // that view in place of the list.
                adminAdapter.setNewData(null);
            }
        } else {
            ToastUtil.showToast(context, response.getCode());
        }
    }


    private void onAdminListLoaded(BaseResponse<List<UserRelation>> response) {
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            List<UserRelation> admins = response.getData();
            // Stays 0 for a null or empty list, so listeners still receive an event, carrying 0.
            int count = 0;
            if (admins == null || admins.isEmpty()) {
                adminAdapter.setEmptyView(emptyView);
                adminAdapter.setNewData(null);
            } else {
                count = admins.size();
                adminAdapter.setNewData(admins);
            }
            AdminChangedEvent event = new AdminChangedEvent(AdminChangedEvent.Type.Admin, count);
            EventBus.getDefault().post(event);
        } else {
            // A failed load posts no AdminChangedEvent, so listeners keep the last count they
            // received.
            adminAdapter.setEmptyView(netErrorView);
            adminAdapter.setNewData(null);
        }
    }

    /**
     * The keys written here must match the ones read in initArguments. "audio_room" is read with a
     * default of false.
     */
    public static AdminFragment newInstance(boolean isAnchor,
                                            long liveId,
                                            int adminLimit,
                                            boolean inRoom,
                                            boolean audioRoom) {
        Bundle args = new Bundle();
        args.putBoolean("is_anchor", isAnchor);
        args.putLong("live_id", liveId);
        args.putInt("admin_limit", adminLimit);
        args.putBoolean("in_room", inRoom);
        args.putBoolean("audio_room", audioRoom);

        AdminFragment fragment = new AdminFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showProfileDialog(long userId) {
        ProfileDialogEvent event = new ProfileDialogEvent(userId);
        EventBus.getDefault().post(event);
    }

    private void revokeRoomAdmin(long userId, int position) {
        UserRelation admin = adminAdapter.getItem(position);
        // The item is captured now and its index is looked up again when the LiveData emits,
        // because rows may shift in between. For example, click row 3, then an earlier revoke of
        // row 1 completes; indexOf now returns 2, and the right row is removed.
        roomViewModel.setAdmin(liveId, userId, false).observe(this, response -> onRoomAdminRevoked(adminAdapter.getData().indexOf(admin), response));
    }

    private void onAdminItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserRelation admin = adminAdapter.getItem(position);
        long userId = admin.getUser().getUid();
        switch (view.getId()) {

            case R.id.item_admin_av_avatar:
                showProfileDialog(userId);
                break;

            case R.id.item_admin_tv_cancel:
                // Outside a room, revoking goes through LiveUserViewModel; inside any room it goes
                // through RoomViewModel.
                if (inRoom) {
                    revokeRoomAdmin(userId, position);
                } else {
                    revokeLiveAdmin(userId, position);
                }
                break;

            default:
                break;
        }
    }

    private void onNetErrorRetry(View view) {
        // The spinner is turned on by hand because this retry does not come from a swipe;
        // onAdminListLoaded turns it off.
        mRefreshSl.setRefreshing(true);
        refreshAdmins();
    }

    /**
     * Exactly one of the three sources is queried, mirroring the view models created in
     * initArguments.
     */
    private void loadAdmins() {
        if (!inRoom) {
            liveViewModel.fetchAdmins(liveId, 0, adminLimit)
                    .observe(this, response -> onAdminListLoaded(response));
            return;
        }
        if (audioRoom) {
            audioRoomViewModel.loadRoomAdmins(liveId, 0, adminLimit)
                    .observe(this, response -> onAdminListLoaded(response));
        } else {
            roomViewModel.fetchRoomAdmins(liveId, 0, adminLimit)
                    .observe(this, response -> onAdminListLoaded(response));
        }
    }

    /**
     * A refresh is simply a full reload, because the list is never paged.
     */
    private void refreshAdmins() {
        loadAdmins();
    }

    private void onLiveAdminRevoked(int position, BaseResponse response) {
        if (response.isOk()) {
            if (position >= 0) adminAdapter.remove(position);
            if (adminAdapter.getData().isEmpty()) {
                adminAdapter.setEmptyView(emptyView);
                adminAdapter.setNewData(null);
            }
        } else {
            ToastUtil.showToast(context, response.getCode());
        }
    }

    /**
     * Makes the view fill its parent and centres its content. It is applied to netErrorView only.
     */
    private void centerView(LinearLayoutCompat view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
    }

    private void onEmptyRetry(View view) {
        mRefreshSl.setRefreshing(true);
        refreshAdmins();
    }

    private void revokeLiveAdmin(long userId, int position) {
        UserRelation admin = adminAdapter.getItem(position);
        liveUserViewModel.setUserAdmin(liveId, userId, false)
                .observe(this, response -> onLiveAdminRevoked(adminAdapter.getData().indexOf(admin), response));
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
        mAdminRv.setLayoutManager(new LinearLayoutManager(context));
        // Binding the adapter to the RecyclerView lets it host the empty and error views set
        // later.
        adminAdapter.bindToRecyclerView(mAdminRv);

        mRefreshSl.setOnRefreshListener(this::refreshAdmins);
        // 网络错误提示界面
        netErrorView = new NetErrorView(context);
        centerView(netErrorView);
        netErrorView.setOnRefreshListener(this::onNetErrorRetry);
        // 空数据提示界面
        emptyView = new EmptyView(context);
        emptyView.setOnRefreshListener(this::onEmptyRetry);
    }

    @Override
    protected void initData() {
        // The spinner is shown before the first request and cleared in onAdminListLoaded.
        mRefreshSl.setRefreshing(true);
        loadAdmins();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_admin;
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        context = getContext();
        // isAnchor is only passed on to the adapter; it is not kept in a field.
        boolean isAnchor = getArguments().getBoolean("is_anchor");
        liveId = getArguments().getLong("live_id");
        adminLimit = getArguments().getInt("admin_limit");
        inRoom = getArguments().getBoolean("in_room");
        audioRoom = getArguments().getBoolean("audio_room", false);

        adminAdapter = new AdminAdapter(isAnchor);
        adminAdapter.setOnItemChildClickListener(this::onAdminItemChildClick);

        // The view models created here must cover every branch of loadAdmins, revokeRoomAdmin and
        // revokeLiveAdmin, or those calls would find a null field.
        if (inRoom) {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
            if (audioRoom) {
                audioRoomViewModel = ViewModelProviders.of(this).get(AudioRoomViewModel.class);
            }
        } else {
            liveViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
            liveUserViewModel = ViewModelProviders.of(this).get(LiveUserViewModel.class);
        }
    }
}
