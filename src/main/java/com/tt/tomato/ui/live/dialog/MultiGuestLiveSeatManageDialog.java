/*
 * Looks up the rank dialog's refresh layout and rank list in the inflated view and stores them on
 * the dialog's fields. unbind later sets those fields back to null. unbind works once: it clears
 * target first, so a second call throws IllegalStateException.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.SeatDto;
import com.tt.tomato.data.model.SeatFull;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.RoomViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 视频连麦对麦位的管理
 */
public class MultiGuestLiveSeatManageDialog extends BaseDialog {
    @BindView(R.id.multi_guestlive_seat_manage_tv_invite)
    AppCompatTextView mInviteTv;
    @BindView(R.id.multi_guestlive_seat_manage_tv_mute)
    AppCompatTextView mMuteTv;
    @BindView(R.id.multi_guestlive_seat_manage_tv_hangup)
    AppCompatTextView mHangupTv;
    @BindView(R.id.multi_guestlive_seat_manage_tv_lock)
    AppCompatTextView mLockTv;
    @BindView(R.id.multi_guestlive_seat_manage_tv_sitdonw)
    AppCompatTextView mSitDownTv;


    private Context context;
    private Unbinder unbinder;

    private SeatDto seatDto;//save the select seatDto

    private boolean audioRoom = false;//是否是语音连麦

    /**
     * This only hides the button. When it is false, the button still shows only for an empty seat;
     * see onCreateDialog.
     */
    private boolean sitDownHidden = true;//设置是否默认隐藏  上麦按钮
    private RoomViewModel roomViewModel;
    private MultiGuestLiveSeatManageListener listener;

    /**
     * Sent with every view-model request; stays 0 unless setRoomId is called.
     */
    private long roomId;

    private AudioRoomViewModel audioRoomViewModel;
    /**
     * Passed unchanged to RoomViewModel.handUp; the audio hang-up path does not read it.
     */
    private boolean forceEnabled = false;


    /**
     * Sends the current user's uid, the occupant's uid (each 0 when absent), the seat index and
     * forceEnabled; onHangUpResult handles the reply.
     */
    private void hangUpSeat() {
        long id = UserManager.getInstance().getUser() == null ? 0 : UserManager.getInstance().getUser().getUid();
        long ownerId = seatDto.getUser() == null ? 0 : seatDto.getUser().getUid();
        roomViewModel.handUp(roomId, id, ownerId, seatDto.getSeat().getIndex(), forceEnabled)
                .observe(this, (BaseResponse baseResponse) -> onHangUpResult(baseResponse));
    }


    /**
     * If the seat's operation flags do not allow muting, the dialog closes without a request.
     * Otherwise it requests the opposite of the current mute state, e.g. a seat whose mute() is
     * true is sent false.
     */
    private void toggleMuteAudio() {
        if (seatDto != null && !seatDto.getOperation().mute()) {
            dismissAllowingStateLoss();
            return;
        }
        audioRoomViewModel.muteSeat(roomId, seatDto.getSeat().getIndex(), !seatDto.getSeat().mute())
                .observe(this, (BaseResponse baseResponse) -> onToggleMuteAudioResult(baseResponse));
    }

    /**
     * Dismisses only on success, so the dialog stays open after a failed request.
     */
    private void onToggleLockAudioResult(BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());
        if (response.isOk()) {
            dismissAllowingStateLoss();
        }
    }

    //上麦
    private void sitDown() {
        // Posts a Dialog_SITDOWN event with the current user's uid and the seat index for an
        // EventBus subscriber. The dialog closes whether or not a seat was present.
        if (seatDto.getSeat() != null) {
            long userId = UserManager.getInstance().getUser().getUid();
            SeatOperationEvent seatOperationEvent = new SeatOperationEvent(SeatOperationEvent.Operate.Dialog_SITDOWN, userId);
            seatOperationEvent.setSeatIndex(seatDto.getSeat().getIndex());
            EventBus.getDefault().post(seatOperationEvent);
        }
        dismissAllowingStateLoss();
    }


    /**
     * On success the response data is cast, unchecked, to List<SeatFull> and handed to the
     * listener if one is set. This happens after the dismiss call.
     */
    private void onToggleLockResult(BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());
        if (response.isOk()) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onSeatsLoaded((List<SeatFull>) response.getData());
            }
        }
    }


    private void toggleMute() {
        if (seatDto != null && !seatDto.getOperation().mute()) {
            dismissAllowingStateLoss();
            return;
        }
        // uid stays 0 when the seat has no user. It is copied to finalUid because the lambda needs
        // an effectively final variable, and uid is reassigned.
        Long uid = 0L;
        if (seatDto != null && seatDto.getUser() != null) {
            uid = seatDto.getUser().getUid();
        }
        Long finalUid = uid;
        roomViewModel.muteSeat(roomId, seatDto.getSeat().getIndex(),
                !seatDto.getSeat().mute()).observe(this, (BaseResponse baseResponse) ->
                onMuteResult(finalUid, baseResponse));
    }


    private void onHangUpResult(BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());
        if (response.isOk()) {
            dismissAllowingStateLoss();
        }
    }

    //语音连麦 断开麦位操作
    private void toggleLockAudio() {
        // Unlike the mute paths, a seat whose flags forbid closing leaves the dialog open and
        // sends nothing.
        if (seatDto != null && !seatDto.getOperation().close()) {
            return;
        }
        audioRoomViewModel.lockSeat(roomId, seatDto.getSeat().getIndex(),
                !seatDto.getSeat().close()).observe(this, (BaseResponse baseResponse) -> onToggleLockAudioResult(baseResponse));
    }

    /**
     * The event type comes from the mute state held in seatDto, which this dialog never updates. A
     * seat stored as muted posts UnMute, otherwise Mute, with the occupant's uid or 0.
     */
    private void onMuteResult(Long uid, BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());
        if (response.isOk()) {
            EventBus.getDefault().post(new SeatOperationEvent(seatDto.getSeat().mute() ? SeatOperationEvent.Operate.UnMute : SeatOperationEvent.Operate.Mute, uid));
            dismissAllowingStateLoss();
        }
    }

    //语音连麦 断开连麦操作
    private void onHangUpAudioResult(BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());
        if (response.isOk()) {
            dismissAllowingStateLoss();
        }
    }

    //语音连麦 断开连麦操作
    private void hangUpSeatAudio() {
        // Audio hang-up goes through AudioRoomViewModel.raiseHand with the current user's uid, the
        // occupant's uid and the seat index. The hang-up button is visible only when seatDto has a
        // user.
        audioRoomViewModel.raiseHand(roomId, UserManager.getInstance().getUser().getUid(),
                seatDto.getUser().getUid(), seatDto.getSeat().getIndex()).observe(this, (BaseResponse baseResponse) ->
                onHangUpAudioResult(baseResponse));
    }

    private void toggleLock() {
        if (seatDto != null && !seatDto.getOperation().close()) {
            return;
        }
        // Requests the opposite of the seat's current close state, e.g. an open seat is sent true.
        roomViewModel.lockSeat(roomId, seatDto.getSeat().getIndex(),
                !seatDto.getSeat().close()).observe(this, (BaseResponse baseResponse) ->
                onToggleLockResult(baseResponse));
    }

    /**
     * Opens the invite list on the parent fragment manager with roomId, seat index and audioRoom,
     * then closes this dialog.
     */
    private void showInviteList() {
        int seatIndex = seatDto.getSeat().getIndex();
        MultiGuestInvitateListDialog dialog = MultiGuestInvitateListDialog.newInstance(roomId, seatIndex,audioRoom);
        dialog.show(getParentFragmentManager(), "MultiGuestInvitateListDialog");
        dismissAllowingStateLoss();
    }

    //切换麦克风禁用状态
    private void onToggleMuteAudioResult(BaseResponse response) {
        ToastUtil.showShortToast(context, response.getCode());
        if (response.isOk()) {
            dismissAllowingStateLoss();
        }
    }

    //创建视频连麦麦位管理fragment
    public static MultiGuestLiveSeatManageDialog newInstance() {
        return new MultiGuestLiveSeatManageDialog();
    }

    @OnClick({R.id.multi_guestlive_seat_manage_tv_invite, R.id.multi_guestlive_seat_manage_tv_mute,
            R.id.multi_guestlive_seat_manage_tv_hangup, R.id.multi_guestlive_seat_manage_tv_lock,
            R.id.multi_guestlive_seat_manage_tv_sitdonw, R.id.multi_guestlive_seat_manage_tv_cancel})
    public void onClick(View view) {
        // Both branches handle the same buttons. Only mute, hang-up and lock differ: they go to
        // the audio or video handlers. Invite, sit-down and cancel are shared.
        if (audioRoom) {
            switch (view.getId()) {
                case R.id.multi_guestlive_seat_manage_tv_invite:
                    showInviteList();
                    break;
                case R.id.multi_guestlive_seat_manage_tv_mute:
                    toggleMuteAudio();
                    break;
                case R.id.multi_guestlive_seat_manage_tv_hangup:
                    hangUpSeatAudio();
                    break;
                case R.id.multi_guestlive_seat_manage_tv_lock:
                    toggleLockAudio();
                    break;
                case R.id.multi_guestlive_seat_manage_tv_sitdonw:
                    sitDown();
                    break;
                case R.id.multi_guestlive_seat_manage_tv_cancel:
                    dismissAllowingStateLoss();
                    break;
            }
        } else {
            switch (view.getId()) {
                case R.id.multi_guestlive_seat_manage_tv_invite:
                    showInviteList();
                    break;
                case R.id.multi_guestlive_seat_manage_tv_mute:
                    toggleMute();
                    break;
                case R.id.multi_guestlive_seat_manage_tv_hangup:
                    hangUpSeat();
                    break;
                case R.id.multi_guestlive_seat_manage_tv_lock:
                    toggleLock();
                    break;
                case R.id.multi_guestlive_seat_manage_tv_sitdonw:
                    sitDown();
                    break;
                case R.id.multi_guestlive_seat_manage_tv_cancel:
                    dismissAllowingStateLoss();
                    break;
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // audioRoom must be set before the fragment is created. Only one view model is obtained,
        // so the other field stays null and the branch in onClick must match this one.
        if (audioRoom) {
            audioRoomViewModel = ViewModelProviders.of(this).get(AudioRoomViewModel.class);
        } else {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Binding here, before the visibility calls below, fills the button fields they use;
        // onDestroyView releases the binding.
        View rootView = View.inflate(context, R.layout.dialog_multi_guestlive_seat_manage, null);
        unbinder = ButterKnife.bind(this, rootView);

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height, anchored at the
        // bottom.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);

        mMuteTv.setVisibility(View.VISIBLE);
        mLockTv.setVisibility(View.VISIBLE);
        // An empty seat (no seatDto, or no user) shows Invite and hides Hang up; an occupied seat
        // does the reverse. Sit down shows only when sitDownHidden is false and the seat is empty,
        // e.g. sitDownHidden false with a seated user gives GONE.
        boolean hasInvite = ((seatDto == null) || seatDto.getUser() == null);
        mInviteTv.setVisibility(hasInvite ? View.VISIBLE : View.GONE);
        mHangupTv.setVisibility(hasInvite ? View.GONE : View.VISIBLE);
        mSitDownTv.setVisibility(sitDownHidden ? View.GONE : (hasInvite ? View.VISIBLE : View.GONE));

        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Receives the seat list returned by a successful video lock toggle.
     */
    public interface MultiGuestLiveSeatManageListener {
        void onSeatsLoaded(List<SeatFull> list);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Labels are refreshed on each resume from the stored seat: a muted seat offers unmute,
        // and a closed seat offers unlock.
        if (seatDto != null) {
            mMuteTv.setText(seatDto.getSeat().mute() ? getContext().getString(R.string.unmute) : getContext().getString(R.string.mute));
            mLockTv.setText(seatDto.getSeat().close() ? getContext().getString(R.string.unlock_mic) : getContext().getString(R.string.lock_mic));
        }
    }

    public void setSitDownHidden(boolean sitDownHidden) {
        this.sitDownHidden = sitDownHidden;
    }

    /**
     * Must be called before the dialog is created, since onCreate reads it to choose the view
     * model.
     */
    public void setAudioRoom(boolean audioRoom) {
        this.audioRoom = audioRoom;
    }

    public void setListener(MultiGuestLiveSeatManageListener listener) {
        this.listener = listener;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setForceEnabled(boolean forceEnabled) {
        this.forceEnabled = forceEnabled;
    }

    public void setSeatDto(SeatDto seatDto) {
        this.seatDto = seatDto;
    }
}
