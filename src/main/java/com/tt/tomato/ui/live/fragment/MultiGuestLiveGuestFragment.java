/*
 * Shows a live room's guests in a pull-to-refresh list: seated guests for everyone, plus a waiting
 * list that only the anchor can switch to with two checkbox tabs. Each refresh picks the video or
 * audio room view model by isAudioRoom, starts one or two requests and sets a CountDownLatch to
 * that number. Every response handler counts the latch down, rebuilds its list and calls
 * refreshIfLoaded, which fills the adapter only once the count reaches zero. Row taps for remove,
 * mute, avatar, join or reject call the view models or post EventBus events, and most results
 * start a fresh refresh, as do ROOM_RTC_COUNT room messages.
 */
package com.tt.tomato.ui.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.model.GuestList;
import com.tt.tomato.data.model.MultiGuest;
import com.tt.tomato.data.model.SeatFull;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.AdminChangedEvent;
import com.tt.tomato.event.ProfileDialogEvent;
import com.tt.tomato.event.RoomMessageEvent;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.ui.base.BaseFragment;
import com.tt.tomato.ui.live.adapter.MultiGuestLiveGuestAdapter;
import com.tt.tomato.ui.live.dialog.SeatSelectDialog;
import com.tt.tomato.ui.widget.EmptyView;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.RoomViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiGuestLiveGuestFragment extends BaseFragment {

    private boolean isManager;
    private boolean isAnchor;
    private long roomId;
    private Context context;

    private MultiGuestLiveGuestAdapter guestAdapter;
    private NetErrorView netErrorView;
    private EmptyView emptyView;
    private Unbinder unbinder;

    @BindView(R.id.cb_waiting)
    AppCompatCheckBox mCbWaiting;
    @BindView(R.id.cb_seat)
    AppCompatCheckBox mCbSeat;
    @BindView(R.id.multi_guestlive_guest_sl_refresh)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.multi_guestlive_guest_rv_guest)
    RecyclerView mGuestRv;

    private RoomViewModel roomViewModel;
    private AudioRoomViewModel audioRoomViewModel;
    /**
     * Only the video-room kick path, handUp, reads this flag.
     */
    private boolean isKickable;
    /**
     * Must be set through setAudioRoom before initArguments runs, because audioRoomViewModel is
     * only created there when this is true.
     */
    private boolean isAudioRoom;

    /**
     * Each list is cleared and refilled only on a successful response, so a failed request leaves
     * the last loaded guests in place.
     */
    private List<MultiGuest> seatGuests = new ArrayList<>();
    private List<MultiGuest> waitingGuests = new ArrayList<>();

    /**
     * Replaced on every refresh and used only as a pending-request counter on the main thread;
     * nothing ever waits on it.
     */
    private CountDownLatch loadLatch;

    /**
     * Counts down before checking the result, so a failed seat request still lets refreshIfLoaded
     * finish the round.
     */
    private void handleSeatList(BaseResponse<List<SeatFull>> response) {
        loadLatch.countDown();

        if (response.isOk()) {
            seatGuests.clear();
            List<SeatFull> seatList = response.getData();
            if (seatList != null && seatList.size() > 0) {
                long userId = UserManager.getInstance().getUser().getUid();
                for (SeatFull seatStatus : seatList) {
                    // 主播不用显示在座位
                    if (!isAnchor || seatStatus.getUser().getUid() != userId) {
                        seatGuests.add(new MultiGuest(seatStatus.getUser(), seatStatus.getSeat(), seatStatus.getOperation(), null));
                    }
                }
            }
            // Posted on every successful load, even with a count of zero, so subscribers see the
            // seated count go back to zero.
            AdminChangedEvent event = new AdminChangedEvent(AdminChangedEvent.Type.Guest, seatGuests.size());
            EventBus.getDefault().post(event);

        } else {
            // The adapter shows this view only when the list it gets is empty.
            guestAdapter.setEmptyView(netErrorView);
        }

        // 如果都到齐了
        refreshIfLoaded();
    }

    /**
     * Retrying from the empty view runs the same full refresh as pulling down.
     */
    private void onEmptyRetry(View view) {
        refreshData();
    }

    /**
     * Same steps as handleSeatList for the audio-room response, including the anchor filter and
     * the Guest event.
     */
    private void handleAudioSeatList(BaseResponse<List<SeatFull>> response) {
        loadLatch.countDown();

        if (response.isOk()) {
            seatGuests.clear();
            List<SeatFull> seatList = response.getData();
            if (seatList != null && seatList.size() > 0) {
                long userId = UserManager.getInstance().getUser().getUid();
                for (SeatFull seatStatus : seatList) {
                    // 主播不用显示在座位
                    if (!isAnchor || seatStatus.getUser().getUid() != userId)
                        seatGuests.add(new MultiGuest(seatStatus.getUser(), seatStatus.getSeat(), seatStatus.getOperation(), null));
                }
            }
            AdminChangedEvent event = new AdminChangedEvent(AdminChangedEvent.Type.Guest, seatGuests.size());
            EventBus.getDefault().post(event);
        } else {
            guestAdapter.setEmptyView(netErrorView);
        }

        // 如果都到齐了
        refreshIfLoaded();
    }

    private void loadSeats() {
        // Observed with this fragment as lifecycle owner, so the handler runs only while the
        // fragment is active.
        roomViewModel.fetchConnectedGuests(roomId).observe(this, this::handleSeatList);
    }

    private void loadAudioSeats() {
        audioRoomViewModel.loadConnectedGuests(roomId).observe(this, this::handleAudioSeatList);
    }

    /**
     * The latch is created before any request starts so every handler counts down this round's
     * latch; the anchor waits for two responses, seats and the waiting list.
     */
    private void loadGuestData() {
        if (isAnchor) {
            loadLatch = new CountDownLatch(2);

            loadSeats();
            loadWaitingGuests();
        } else {
            loadLatch = new CountDownLatch(1);

            loadSeats();
        }
    }

    /**
     * The waiting list still comes from roomViewModel here, even in an audio room.
     */
    private void loadAudioGuestData() {
        if (isAnchor) {
            loadLatch = new CountDownLatch(2);

            loadAudioSeats();
            loadWaitingGuests();
        } else {
            loadLatch = new CountDownLatch(1);

            loadAudioSeats();
        }
    }

    /**
     * Does nothing unless the guest's operation allows mute, and asks for the opposite of the
     * seat's current state: a seat with mute() true is sent false.
     */
    private void muteSeat(final MultiGuest multiGuest, final boolean isSelected) {
        if (!multiGuest.getOperation().mute()) {
            return;
        }

        boolean mute = !multiGuest.getSeat().mute();

        roomViewModel.muteSeat(roomId, multiGuest.getSeat().getIndex(), mute).observe(this, response -> onMuteResult(isSelected, multiGuest, response));
    }

    private void muteAudioSeat(final MultiGuest multiGuest, final boolean isSelected) {
        if (!multiGuest.getOperation().mute()) {
            return;
        }

        boolean mute = !multiGuest.getSeat().mute();

        // The audio result handler gets no guest, so no SeatOperationEvent or log is produced on
        // this path.
        audioRoomViewModel.muteSeat(roomId, multiGuest.getSeat().getIndex(), mute).observe(this, this::onAudioMuteResult);
    }

    /**
     * The toast is shown for success and failure alike from the response code; the list is
     * refreshed in both cases.
     */
    private void onMuteResult(boolean isSelected, final MultiGuest multiGuest, BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());

        if (response.isOk()) {
            // A selected mute icon means the tap unmutes, so isSelected true posts UnMute and
            // false posts Mute, keyed by the guest's uid.
            EventBus.getDefault().post(new SeatOperationEvent(isSelected ? SeatOperationEvent.Operate.UnMute : SeatOperationEvent.Operate.Mute, multiGuest.getUser().getUid()));

            LogUtil.logWarning("MultiGuestLiveGuestFragment", String.format(Locale.ENGLISH, "mute success, RoomId:%d, index:%d", roomId, multiGuest.getSeat().getIndex()));
        } else {
            LogUtil.logError("MultiGuestLiveGuestFragment", String.format(Locale.ENGLISH, "mute fail, RoomId:%d, index:%d", roomId, multiGuest.getSeat().getIndex()));
        }

        refreshData();
    }

    private void onAudioMuteResult(BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());

        response.isOk();

        refreshData();
    }

    /**
     * The dialog itself is left to whichever EventBus subscriber handles ProfileDialogEvent.
     */
    private void showProfile(long userId) {
        EventBus.getDefault().post(new ProfileDialogEvent(userId));
    }

    private void kickAudioGuest(final MultiGuest multiGuest) {
        // Sends the room, the current user's uid, the tapped guest's uid and the guest's seat
        // index.
        audioRoomViewModel.raiseHand(roomId, UserManager.getInstance().getUser().getUid(), multiGuest.getUser().getUid(), multiGuest.getSeat().getIndex()).observe(this, this::onKickAudioResult);

    }

    private void kickGuest(final MultiGuest multiGuest) {
        // Same arguments as kickAudioGuest plus isKickable.
        roomViewModel.handUp(
                roomId,
                UserManager.getInstance().getUser().getUid(),
                multiGuest.getUser().getUid(),
                multiGuest.getSeat().getIndex(),
                isKickable).observe(this, response -> onHandUpResult(multiGuest, response));
    }

    private void onHandUpResult(final MultiGuest multiGuest, BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());

        if (response.isOk()) {
            LogUtil.logWarning("MultiGuestLiveGuestFragment", String.format(Locale.ENGLISH, "handup success, RoomId:%d, index:%d", roomId, multiGuest.getSeat().getIndex()));
        } else {
            LogUtil.logError("MultiGuestLiveGuestFragment", String.format(Locale.ENGLISH, "handup fail, RoomId:%d, index:%d", roomId, multiGuest.getSeat().getIndex()));
        }

        refreshData();
    }

    private void onKickAudioResult(BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());

        response.isOk();

        refreshData();
    }

    private void showSeatSelectDialog(long userId, String userName) {
        // Using the child fragment manager ties the dialog to this fragment's lifecycle.
        SeatSelectDialog.Companion.newInstance(roomId, userId, userName).show(getChildFragmentManager(), "SeatSelectDialog");
    }

    private void rejectGuest(long userId) {
        // Goes through roomViewModel in both room types.
        roomViewModel.rejectJoin(roomId, UserManager.getInstance().getUser().getUid(), userId).observe(this, this::onRejectResult);
    }

    private void onRejectResult(BaseResponse response) {
        // Refreshes only on success; a failed reject leaves the list as it is with no message.
        if (response.isOk()) {
            refreshData();
        }
    }

    /**
     * Returns while any request of the round is pending, or before the first refresh, so only the
     * last handler to arrive updates the UI.
     */
    private void refreshIfLoaded() {
        if (loadLatch == null || loadLatch.getCount() > 0) {
            return;
        }
        mRefreshSl.setRefreshing(false);

        // The anchor sees both counts on the tabs, for example "3" waiting and "2" seated, and the
        // list of whichever tab is checked.
        if (isAnchor) {
            int waitingCount = 0;
            if (waitingGuests != null && !waitingGuests.isEmpty())
                waitingCount = waitingGuests.size();
            int seatCount = 0;
            if (seatGuests != null && !seatGuests.isEmpty())
                seatCount = seatGuests.size();
            mCbWaiting.setText(String.format(getString(R.string.guestlive_waiting), waitingCount));
            mCbSeat.setText(String.format(getString(R.string.guestlive_seat), seatCount));

            if (mCbWaiting.isChecked()) {
                guestAdapter.setNewData(waitingGuests);
            } else {
                guestAdapter.setNewData(seatGuests);
            }

            // Turns load-more off when the data does not fill a page.
            guestAdapter.disableLoadMoreIfNotFullPage();
        } else {
            guestAdapter.setNewData(seatGuests);

            guestAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    /**
     * Makes the two checkboxes act as a radio pair and swaps the list from memory without a
     * request.
     */
    private void onTabClicked(View view) {
        boolean checkWaiting = view.getId() == R.id.cb_waiting;
        mCbWaiting.setChecked(checkWaiting);
        mCbSeat.setChecked(!checkWaiting);

        if (checkWaiting) {
            guestAdapter.setNewData(waitingGuests);
        } else {
            guestAdapter.setNewData(seatGuests);
        }
    }

    private void refreshData() {
        mRefreshSl.setRefreshing(true);
        // Resetting to the plain empty view clears an error view left by an earlier failed round;
        // a handler sets netErrorView again if this round fails.
        guestAdapter.setEmptyView(emptyView);

        if (isAudioRoom) {
            loadAudioGuestData();
        } else {
            loadGuestData();
        }
    }

    private void onNetErrorRetry(View view) {
        refreshData();
    }

    /**
     * Only the manager and anchor flags go into the arguments; room id, audio flag and kickable
     * are set through setters.
     */
    public static MultiGuestLiveGuestFragment newInstance(boolean isManager, boolean isAnchor) {
        Bundle args = new Bundle();
        args.putBoolean("is_manager", isManager);
        args.putBoolean("is_anchor", isAnchor);

        MultiGuestLiveGuestFragment fragment = new MultiGuestLiveGuestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setKickable(boolean kickable) {
        isKickable = kickable;
    }

    public void setAudioRoom(boolean isAudioRoom) {
        this.isAudioRoom = isAudioRoom;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Unregisters from EventBus to match the register in initArguments, then releases the bound
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_multi_guestlive_guest;
    }

    /**
     * Registers for room events, reads the role flags, builds the adapter and gets view models
     * scoped to this fragment; runs before initViews, which needs guestAdapter.
     */
    @Override
    protected void initArguments(@Nullable Bundle args) {
        EventBus.getDefault().register(this);

        context = getContext();

        isManager = getArguments().getBoolean("is_manager");
        isAnchor = getArguments().getBoolean("is_anchor");

        guestAdapter = new MultiGuestLiveGuestAdapter(new ArrayList<>(), isManager, isAnchor);
        guestAdapter.setOnItemChildClickListener(this::onItemChildClick);

        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        if (isAudioRoom) {
            audioRoomViewModel = ViewModelProviders.of(this).get(AudioRoomViewModel.class);
        }
    }

    /**
     * Binds views, wires retries from the error view, empty view and pull-down to refreshData, and
     * attaches the adapter. The anchor starts on the waiting tab with both counts shown as 0 until
     * the first load.
     */
    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        netErrorView = new NetErrorView(context);
        netErrorView.setOnRefreshListener(this::onNetErrorRetry);

        emptyView = new EmptyView(context);
        emptyView.setOnRefreshListener(this::onEmptyRetry);

        mRefreshSl.setOnRefreshListener(this::refreshData);

        mGuestRv.setLayoutManager(new LinearLayoutManager(context));
        guestAdapter.bindToRecyclerView(mGuestRv);
        guestAdapter.setEmptyView(emptyView);

        if (isAnchor) {
            mCbSeat.setVisibility(View.VISIBLE);
            mCbWaiting.setVisibility(View.VISIBLE);
            mCbWaiting.setChecked(true);
            mCbWaiting.setText(String.format(getString(R.string.guestlive_waiting), 0));
            mCbSeat.setText(String.format(getString(R.string.guestlive_seat), 0));

            View.OnClickListener clickListener = this::onTabClicked;
            mCbSeat.setOnClickListener(clickListener);
            mCbWaiting.setOnClickListener(clickListener);
        } else {
            mCbSeat.setVisibility(View.GONE);
            mCbWaiting.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // First load; roomId must already be set through setRoomId.
        refreshData();
    }

    /**
     * Dispatches on the tapped child view's id; remove and mute go to the audio or video path
     * depending on isAudioRoom.
     */
    private void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();

        final MultiGuest multiGuest = guestAdapter.getItem(position);

        if (viewId == R.id.item_multi_guestlive_guest_tv_remove) {
            if (isAudioRoom) {
                kickAudioGuest(multiGuest);
            } else {
                kickGuest(multiGuest);
            }
        } else if (viewId == R.id.item_multi_guestlive_guest_iv_mute) {
            if (isAudioRoom) {
                muteAudioSeat(multiGuest, view.isSelected());
            } else {
                muteSeat(multiGuest, view.isSelected());
            }
        } else if (viewId == R.id.item_multi_guestlive_guest_av_avatar) {
            showProfile(multiGuest.getUser().getUid());
        } else if (viewId == R.id.item_multi_guestlive_guest_iv_join) {
            showSeatSelectDialog(multiGuest.getUser().getUid(), multiGuest.getUser().getName());
        } else if (viewId == R.id.item_multi_guestlive_guest_tv_reject) {
            rejectGuest(multiGuest.getUser().getUid());
        }
    }


    /**
     * Each waiting user becomes a MultiGuest with no seat or operation, and the count is posted as
     * a Join event.
     */
    private void onWaitingListLoaded(BaseResponse<GuestList> response) {
        loadLatch.countDown();

        if (response.isOk()) {
            waitingGuests.clear();
            GuestList guestList = response.getData();
            List<UserBase> userBaseList = guestList.getWaitingUsers();
            if (userBaseList != null && userBaseList.size() > 0) {
                for (UserBase userBase : userBaseList) {
                    waitingGuests.add(new MultiGuest(userBase, null, null, null));
                }
            }
            AdminChangedEvent event = new AdminChangedEvent(AdminChangedEvent.Type.Join, waitingGuests.size());
            EventBus.getDefault().post(event);
        } else {
            guestAdapter.setEmptyView(netErrorView);
        }

        // 如果都到齐了
        refreshIfLoaded();
    }

    private void loadWaitingGuests() {
        roomViewModel.fetchJoinList(roomId).observe(this, this::onWaitingListLoaded);
    }

    /**
     * MAIN_ORDERED delivers on the main thread through a queue, so refreshData can touch views
     * safely from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRoomMessageEvent(RoomMessageEvent event) {
        PayloadWrapper payloadWrapper = event.getPayload();

        if (payloadWrapper == null) {
            return;
        }

        switch (payloadWrapper.getPayloadType()) {

            // A change in the room's RTC count reloads every list.
            case ROOM_RTC_COUNT:
                refreshData();
                break;
        }
    }
}
