/*
 * Bottom dialog listing a live room's connected guest and its waiting queue, with controls that
 * depend on the role: the anchor can open profiles, accept a waiting user or kick the connected
 * one, while other viewers can join by audio or video, leave the queue or hang up. Each action
 * shows the progress bar, locks dismissal, calls a GuestLiveViewModel method and observes the
 * result. The response handler unlocks the dialog and then either reloads the list, posts an
 * EventBus event and closes, or toasts the error code. Each list load sets isConnected and
 * connectedUser, which later clicks read. Live messages and RTC config events arriving on EventBus
 * can also close the dialog.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveBoard;
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser;
import com.tt.tomato.data.model.GuestList;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.AcceptGuestLiveEvent;
import com.tt.tomato.event.GuestLiveJoinEvent;
import com.tt.tomato.event.HangupEvent;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.event.RtcConfigEvent;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.adapter.GuestLiveWaitingAdapter;
import com.tt.tomato.ui.widget.AvatarView;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.ui.widget.NetErrorView;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.GuestLiveViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuestLiveDialog extends BaseDialog {

    @BindView(R.id.guestlive_sl_refresh)
    SwipeRefreshLayout mRefreshSl;
    @BindView(R.id.guestlive_ll_connected)
    LinearLayoutCompat mConnectedLl;
    @BindView(R.id.guestlive_av_avatar)
    AvatarView mAvatarAv;
    @BindView(R.id.guestlive_tv_username)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.guestlive_tv_hangup)
    AppCompatTextView mHangupTv;
    @BindView(R.id.guestlive_tv_waiting)
    AppCompatTextView mWaitingTv;
    @BindView(R.id.guestlive_rv_waiting)
    RecyclerView mWaitingRv;
    @BindView(R.id.guestlive_rl_action)
    RelativeLayout mActionRl;
    @BindView(R.id.guestlive_tv_action)
    AppCompatTextView mActionTv;
    @BindView(R.id.guestlive_tv_join_audio)
    AppCompatTextView mJoinAudioTv;
    @BindView(R.id.guestlive_tv_join_video)
    AppCompatTextView mJoinVideoTv;
    @BindView(R.id.guestlive_pbr_loading)
    ProgressBar mLoadingPbr;
    private Unbinder unbinder;
    /**
     * Room id passed to every view model call. Set it through setLiveId before the dialog is
     * shown, because onCreateDialog already fetches the guest list with it.
     */
    private long liveId;
    /**
     * Read from the arguments in initLiveDialog and passed to the waiting adapter. True hides the
     * guest action bar and skips updateActionButtons; false hides the kick button on the connected
     * row.
     */
    private boolean isAnchor;
    private GuestLiveViewModel viewModel;
    private GuestLiveWaitingAdapter waitingAdapter;
    // shown when the guest list fails to load
    private NetErrorView emptyView;
    private Context context;

    /**
     * Set on each list load and cleared when a load fails. It is true only when the current user
     * is among the connected users, and onClick reads it to decide whether the action button hangs
     * up or leaves the queue.
     */
    private boolean isConnected;
    /**
     * First entry of the connected list, or null when there is none. A non-null value blocks the
     * anchor from accepting another guest and is the user removed by a kick.
     */
    private UserBase connectedUser;

    /**
     * Cleared when an accept request is sent and set again in onRequestJoinResponse, so extra taps
     * on accept while a request is pending send no second request.
     */
    private boolean acceptEnabled = true;

    /**
     * Stores the role in the arguments bundle, which initLiveDialog reads back. liveId is not
     * stored there and has to be set separately.
     */
    public static GuestLiveDialog newInstance(boolean isAnchor) {
        GuestLiveDialog dialog = new GuestLiveDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_anchor", isAnchor);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Runs from onCreate, before onCreateDialog, so the context, role, adapter and view model all
     * exist when the view is built. The EventBus registration made here is undone in
     * onDestroyView.
     */
    private void initLiveDialog() {
        EventBus.getDefault().register(this);

        context = getContext();
        final Bundle arguments = getArguments();
        if (arguments != null) {
            this.isAnchor = arguments.getBoolean("is_anchor");
        }

        waitingAdapter = new GuestLiveWaitingAdapter(isAnchor);
        // Child clicks inside waiting rows (avatar, accept) are routed to onWaitingItemChildClick.
        waitingAdapter.setOnItemChildClickListener(this::onWaitingItemChildClick);
        //viewModel
        viewModel = ViewModelProviders.of(this).get(GuestLiveViewModel.class);
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    /**
     * Uses the views bound by ButterKnife, so it must run after bind in onCreateDialog. The
     * NetErrorView is only built here; it is attached to the adapter when a load fails, and its
     * retry button reloads with the spinner shown.
     */
    private void initWaitingList() {
        emptyView = new NetErrorView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setOnRefreshListener(this::onRefreshClick);
        mWaitingRv.setLayoutManager(new LinearLayoutManager(context));

        mWaitingRv.setAdapter(waitingAdapter);

        // Pull-to-refresh calls loadGuestList directly, because the SwipeRefreshLayout already
        // shows its own spinner.
        mRefreshSl.setOnRefreshListener(this::loadGuestList);

        mActionRl.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
    }

    private void onRefreshClick(View view) {
        refreshGuestList();
    }

    /**
     * Turns the spinner on before the request; onGuestListLoaded turns it off after both success
     * and failure.
     */
    private void refreshGuestList() {
        mRefreshSl.setRefreshing(true);
        loadGuestList();
    }

    /**
     * A guest leaves the connected slot. Back, outside touches and cancel stay blocked until
     * onHangupResponse restores them.
     */
    private void quitLive() {
        mLoadingPbr.setVisibility(View.VISIBLE);
        setDialogDismissable(getDialog(), false);
        viewModel.hangUpGuest(liveId).observe(this, this::onHangupResponse);
    }

    /**
     * The anchor removes the user held in connectedUser. If nobody is connected it returns without
     * sending a request. onKickResponse unlocks the dialog afterwards.
     */
    private void kickConnectedUser() {
        if (connectedUser == null) return;
        mLoadingPbr.setVisibility(View.VISIBLE);
        setDialogDismissable(getDialog(), false);
        viewModel.hangUpByHost(liveId, connectedUser.getUid()).observe(this, this::onKickResponse);
    }

    /**
     * On success it posts HangupEvent and closes, the same as a guest hanging up. On failure the
     * dialog stays open and the server code is shown as a toast.
     */
    private void onKickResponse(BaseResponse response) {
        mLoadingPbr.setVisibility(View.GONE);
        setDialogDismissable(getDialog(), true);
        if (response.isOk()) {
            EventBus.getDefault().post(new HangupEvent());
            dismissAllowingStateLoss();
        } else {
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    /**
     * Compares each uid with the logged-in user from UserManager. A null or empty list returns
     * false without reading that user. Example: with the current uid 42 and list uids [7, 42], it
     * returns true at the second element.
     */
    private boolean containsSelf(List<UserBase> users) {
        if (users == null || users.isEmpty()) {
            return false;
        }
        final long uid = UserManager.getInstance().getUser().getUid();
        for (UserBase user : users) {
            if (user.getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    private void loadGuestList() {
        // The result is observed with this dialog as lifecycle owner, so onGuestListLoaded is
        // called only while that lifecycle is active.
        viewModel.fetchGuests(liveId).observe(this, this::onGuestListLoaded);
    }

    private void onGuestListLoaded(BaseResponse response) {
        mRefreshSl.setRefreshing(false);
        if (response.isOk()) {
            GuestList list = (GuestList) response.getData();
            List<UserBase> connectedUsers = list.getConnectedUsers();
            List<UserBase> waitingUsers = list.getWaitingUsers();

            // The waiting header shows when either list has anyone in it. Example: one connected
            // user and an empty queue still show the header, with a count of 0 and the no_guest
            // placeholder below it.
            if ((connectedUsers != null && !connectedUsers.isEmpty()) ||
                    (waitingUsers != null && !waitingUsers.isEmpty())) {
                mWaitingTv.setVisibility(View.VISIBLE);
            } else {
                mWaitingTv.setVisibility(View.GONE);
            }

            updateConnectedUser(connectedUsers);
            updateWaitingList(waitingUsers);
            updateActionButtons(connectedUsers, waitingUsers);
        } else {
            // A failed load resets state as if the user were in neither list. For a guest this
            // shows both join buttons, and the list shows the retry view.
            isConnected = false;
            connectedUser = null;
            updateActionButtons(null, null);

            mWaitingTv.setVisibility(View.GONE);

            waitingAdapter.setNewData(null);
            waitingAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Chooses one of three guest states from the fresh lists: connected shows a hangup action,
     * queued shows cancel, and anything else shows both join buttons. Example: if the user is only
     * in the waiting list, isConnected becomes false and the button reads cancel, so a tap goes to
     * applyToWaitList.
     */
    private void updateActionButtons(List<UserBase> connectedUsers, List<UserBase> waitingUsers) {
        if (isAnchor) {
            return;
        }

        if (isSelfConnected(connectedUsers)) {
            isConnected = true;
            mActionTv.setVisibility(View.VISIBLE);
            mActionTv.setText(R.string.hangup);
            mJoinAudioTv.setVisibility(View.GONE);
            mJoinVideoTv.setVisibility(View.GONE);
        } else if (containsSelf(waitingUsers)) {
            isConnected = false;
            mActionTv.setVisibility(View.VISIBLE);
            mActionTv.setText(R.string.cancel);
            mJoinAudioTv.setVisibility(View.GONE);
            mJoinVideoTv.setVisibility(View.GONE);
        } else {
            isConnected = false;
            mJoinAudioTv.setVisibility(View.VISIBLE);
            mJoinVideoTv.setVisibility(View.VISIBLE);
            mActionTv.setVisibility(View.GONE);
        }
    }

    private boolean isSelfConnected(List<UserBase> connectedUsers) {
        return containsSelf(connectedUsers);
    }

    /**
     * Only the first connected user is shown and stored; any others in the list are ignored.
     */
    private void updateConnectedUser(List<UserBase> users) {
        if (users != null && !users.isEmpty()) {
            mConnectedLl.setVisibility(View.VISIBLE);
            this.connectedUser = users.get(0);
            updateConnectedUserView();
        } else {
            mConnectedLl.setVisibility(View.GONE);
            this.connectedUser = null;
        }
    }

    /**
     * Needs a non-null connectedUser and is called only from updateConnectedUser, right after that
     * field is assigned. The kick button is shown only to the anchor.
     */
    private void updateConnectedUserView() {
        mUsernameTv.setText(connectedUser.getName());
        mHangupTv.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        mAvatarAv.setAvatarAndPendant(connectedUser.getAvatar(), connectedUser.getHeadwear(), connectedUser.getVipLevel());
    }

    private void updateWaitingList(List<UserBase> users) {
        // An empty or null queue installs the no_guest layout as the empty view, replacing any
        // retry view set by an earlier failed load.
        if (users == null || users.isEmpty()) {
            setWaitingCount(0);
            waitingAdapter.setNewData(null);
            waitingAdapter.setEmptyView(R.layout.no_guest, mWaitingRv);
        } else {
            setWaitingCount(users.size());
            waitingAdapter.setNewData(users);
        }
    }

    private void setWaitingCount(final int count) {
        // The count fills the format argument of the guestlive_waiting string.
        mWaitingTv.setText(getString(R.string.guestlive_waiting, count));
    }

    // guest actions
    private void applyToWaitList() {
        // Reached from the action button whenever isConnected is false, which is while it reads
        // cancel for a queued guest. It calls cancelGuestLive and handles the result in
        // onApplyToWaitListResponse.
        mLoadingPbr.setVisibility(View.VISIBLE);
        setDialogDismissable(getDialog(), false);
        viewModel.cancelGuestLive(liveId).observe(this, this::onApplyToWaitListResponse);
    }

    /**
     * kickConnected chooses what happens on OK: true for the anchor's kick button, false for a
     * guest hanging up. Cancel only closes the confirm dialog.
     */
    private void showHangupConfirm(boolean kickConnected) {
        final ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
        confirmDialog.setMessage(getString(R.string.hangup_guestlive_confirm));
        confirmDialog.setCancelClickListener(v -> {
            confirmDialog.dismissAllowingStateLoss();
        });
        confirmDialog.setOkClickListener(v -> {
            onHangupConfirmed(confirmDialog, kickConnected, v);
        });
        confirmDialog.show(getChildFragmentManager(), "hangupConfirmDialog");
    }

    private void onHangupConfirmed(ConfirmDialog dialog, boolean kickConnected, View v) {
        // Closes the confirm dialog first, then starts the chosen request with this dialog locked.
        dialog.dismissAllowingStateLoss();
        if (kickConnected) {
            kickConnectedUser();
        } else {
            quitLive();
        }
    }

    private void onApplyToWaitListResponse(BaseResponse response) {
        mLoadingPbr.setVisibility(View.GONE);
        setDialogDismissable(getDialog(), true);

        // Success switches the bar back to the join buttons at once and posts
        // GuestLiveJoinEvent(false). The reload that follows then sets the final state from the
        // server.
        if (response.isOk()) {
            // left the waiting list
            mActionTv.setVisibility(View.GONE);
            mJoinAudioTv.setVisibility(View.VISIBLE);
            mJoinVideoTv.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new GuestLiveJoinEvent(false));
            refreshGuestList();
        } else {
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    /**
     * isVideo is true for the video button and false for the audio one.
     */
    private void joinLive(boolean isVideo) {
        mLoadingPbr.setVisibility(View.VISIBLE);
        setDialogDismissable(getDialog(), false);
        viewModel.joinGuestLive(liveId, isVideo).observe(this, this::onJoinResponse);
    }

    private void onJoinResponse(BaseResponse response) {
        mLoadingPbr.setVisibility(View.GONE);
        setDialogDismissable(getDialog(), true);
        // Success shows cancel right away and posts GuestLiveJoinEvent(true). The reload that
        // follows then decides whether the user shows as queued or as connected.
        if (response.isOk()) {
            // join succeed
            mActionTv.setVisibility(View.VISIBLE);
            mActionTv.setText(R.string.cancel);
            mJoinAudioTv.setVisibility(View.GONE);
            mJoinVideoTv.setVisibility(View.GONE);
            EventBus.getDefault().post(new GuestLiveJoinEvent(true));
            refreshGuestList();
        } else {
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    private void showProfile(long userId) {
        ProfileDialog.newInstance(liveId, userId).show(getChildFragmentManager(), "profileDialog");
    }

    // anchor actions
    private void onWaitingItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, and the uid is read once so that both cases
        // act on the same user.
        final long userId = waitingAdapter.getItem(position).getUid();
        switch (view.getId()) {
            case R.id.item_guestlive_waiting_av_avatar:
                showProfile(userId);
                break;
            case R.id.item_guestlive_waiting_tv_accept:
                // Only one guest can be connected. If someone already is, the anchor gets an alert
                // instead of a request; otherwise acceptEnabled drops repeated taps while an
                // accept is pending.
                if (connectedUser != null) {
                    showConnectedUserAlert();
                } else if (acceptEnabled){
                    acceptEnabled = false;
                    requestJoinLive(userId);
                }
                break;
        }
    }

    /**
     * Alert with a single OK button that only closes itself.
     */
    private void showConnectedUserAlert() {
        final ConfirmDialog confirmDialog = ConfirmDialog.newInstance(true);
        confirmDialog.setMessage(getString(R.string.hangup_connected_user_confirm));
        confirmDialog.setCancelVisible(false);
        confirmDialog.setOkClickListener(v -> confirmDialog.dismissAllowingStateLoss());
        confirmDialog.show(getChildFragmentManager(), "acceptAlertDialog");
    }

    private void requestJoinLive(long userId) {
        mLoadingPbr.setVisibility(View.VISIBLE);
        setDialogDismissable(getDialog(), false);
        viewModel.acceptGuest(liveId, userId).observe(this, this::onRequestJoinResponse);
    }

    private void onRequestJoinResponse(BaseResponse response) {
        // Re-enables accept before checking the result, so the anchor can try again after a
        // failure too.
        acceptEnabled = true;
        mLoadingPbr.setVisibility(View.GONE);
        setDialogDismissable(getDialog(), true);
        if (response.isOk()) {
            // close the dialog
            EventBus.getDefault().post(new AcceptGuestLiveEvent());
            dismissAllowingStateLoss();
        } else {
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    private void onHangupResponse(BaseResponse response) {
        mLoadingPbr.setVisibility(View.GONE);
        setDialogDismissable(getDialog(), true);
        // On success it posts HangupEvent and closes the dialog; on failure it stays open and
        // shows the error code as a toast.
        if (response.isOk()) {
            // close the dialog
            EventBus.getDefault().post(new HangupEvent());
            dismissAllowingStateLoss();
        } else {
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    /**
     * Handles the four bound buttons. The binding's listeners already drop repeated taps that
     * arrive back to back.
     */
    @OnClick({R.id.guestlive_tv_hangup, R.id.guestlive_tv_action, R.id.guestlive_tv_join_audio, R.id.guestlive_tv_join_video})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.guestlive_tv_join_audio:
                joinLive(false);
                break;
            case R.id.guestlive_tv_join_video:
                joinLive(true);
                break;
            case R.id.guestlive_tv_action:
                // isConnected comes from the last list load: true means hang up after
                // confirmation, false means leave the waiting queue.
                if (isConnected) {
                    showHangupConfirm(false);
                } else {
                    applyToWaitList();
                }
                break;
            case R.id.guestlive_tv_hangup:
                // This button is visible only to the anchor, so this path always kicks the
                // connected guest.
                showHangupConfirm(true);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLiveDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onCreate. bind has to come before initWaitingList,
        // which uses the bound views.
        final View view = View.inflate(context, R.layout.dialog_guestlive, null);
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        setDialogDismissable(dialog, true);

        Window window = dialog.getWindow();
        // Full width, 440 dp high converted to pixels, and pinned to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(440));
        window.setGravity(Gravity.BOTTOM);

        initWaitingList();

        // The first fetch starts here, so liveId has to be set before the dialog is shown.
        refreshGuestList();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration made in onCreate and clears the view references through
        // the binding. unbinder stays null if onCreateDialog never ran.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returns at once for a null dialog, since getDialog can return null. Each call replaces the
     * key listener. When canCancel is false the back key is consumed because the listener returns
     * true; when it is true, back passes through. Example: during a request canCancel is false, so
     * back, outside touches and cancel all leave the dialog open.
     */
    private void setDialogDismissable(Dialog dialog, final boolean canCancel) {
        if (dialog == null) return;

        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        // disable back button
        dialog.setOnKeyListener((_dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !canCancel;
            }
            return false;
        });
    }

    /**
     * Only guests react. An RTC accept message closes the dialog, and so does a board message with
     * no users. MAIN_ORDERED queues delivery on the main thread, so views can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveMessageEvent(LiveMessageEvent event) {
        if (!isAnchor) {
            final PayloadWrapper payload = event.getPayload();
            if (payload != null) {
                final PayloadType payloadType = payload.getPayloadType();
                if (payloadType == PayloadType.LIVE_RTC_ACCEPT) {
                    dismissAllowingStateLoss();
                } else if (payloadType == PayloadType.LIVE_RTC_BOARD) {
                    final GuestLiveBoard board = (GuestLiveBoard) payload.getPayload();
                    List<GuestLiveUser> users = board.getUsers();
                    if (users == null || users.isEmpty()) {
                        dismissAllowingStateLoss();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRtcConfigEvent(RtcConfigEvent event) {
        // Closes the dialog whenever RTC becomes enabled, for either role.
        if (event.getEnabled()) {
            dismissAllowingStateLoss();
        }
    }
}
