/*
 * Shows a bottom dialog for an invitation to a seat: the name and avatar of the user given by tid,
 * the seat number, and a 15-second countdown. onCreate reads the arguments, creates the view
 * models and requests the user info. onCreateDialog builds the window and shows either the mic and
 * video buttons or the audio-room accept and refuse row. Accepting posts a SeatOperationEvent for
 * other components to act on. Refusing, or letting the countdown reach 100, sends rejectInvite
 * through the view model for the room type. All of these except an avatar tap close the dialog.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.LiveUserInfo;
import com.tt.tomato.event.ProfileDialogEvent;
import com.tt.tomato.event.SeatOperationEvent;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.widget.CountDownAvatarView;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.AudioRoomViewModel;
import com.tt.tomato.vm.RoomViewModel;

import org.greenrobot.eventbus.EventBus;

public class MultiGuestInviteDialog extends BaseDialog {

    @BindView(R.id.invite_av_avatar)
    CountDownAvatarView mAvatarAv;
    @BindView(R.id.invite_tv_username)
    AppCompatTextView mUsernameTv;
    @BindView(R.id.invite_tv_seat)
    AppCompatTextView mSeatNum;
    @BindView(R.id.invite_audio_fl)
    LinearLayoutCompat mAudioLL;

    @BindView(R.id.invite_by_mic)
    FrameLayout mMicFl;
    @BindView(R.id.invite_by_video)
    FrameLayout mVideoFl;

    private Unbinder unbinder;

    private Context context;
    private long liveId;

    private RoomViewModel roomViewModel;
    private long tid;
    private int seatIndex;
    private boolean audioRoom;
    private AudioRoomViewModel audioRoomViewModel;

    public static MultiGuestInviteDialog newInstance(long liveId, long tid, int seatIndex, boolean audioRoom) {
        MultiGuestInviteDialog dialog = new MultiGuestInviteDialog();
        Bundle args = new Bundle();
        args.putLong("live_id", liveId);
        args.putLong("tid", tid);
        args.putInt("seat_index", seatIndex);
        args.putBoolean("audio_room", audioRoom);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Mic and audio accept post the sit-down event marked not visible, video posts it with default
     * visibility, and the refuse buttons send rejectInvite. An avatar tap opens the profile and
     * leaves the dialog open.
     */
    @OnClick({R.id.invite_av_avatar, R.id.invite_by_mic, R.id.invite_by_video, R.id.invite_reject, R.id.invite_audio_sure, R.id.invite_audio_refuse})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_by_mic:
            case R.id.invite_audio_sure:
                // 确定上麦
                sendSitDownEventAndDismiss();
                dismissAllowingStateLoss();
                break;
            case R.id.invite_reject:
            case R.id.invite_audio_refuse:
                // 拒绝回绝
                if (audioRoom) {
                    sitDownAudio();
                } else {
                    sitDownInRoom();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.invite_by_video:
                sendSitDownEvent();
                dismissAllowingStateLoss();
                break;
            case R.id.invite_av_avatar:
                onUserInfoTap(tid);
                break;
            default:
                break;
        }
    }

    private void onUserInfoTap(long uid) {
        EventBus.getDefault().post(new ProfileDialogEvent(uid));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        Bundle args = getArguments();
        if (args != null) {
            liveId = args.getLong("live_id");
            tid = args.getLong("tid");
            seatIndex = args.getInt("seat_index");
            audioRoom = args.getBoolean("audio_room");
        }

        // Created in both room types because fetchUserInfo always uses it. The audio view model
        // exists only when audioRoom is set, and only the audio branches use it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        if (audioRoom) {
            audioRoomViewModel = ViewModelProviders.of(this).get(AudioRoomViewModel.class);
        }

        // The result is delivered only once the fragment is started, which is after onCreateDialog
        // has bound the views it writes to.
        loadUserInfo();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Views are bound here rather than in onCreateView because this fragment builds its own
        // Dialog.
        View view = View.inflate(getActivity(), R.layout.dialog_invite, null);
        unbinder = ButterKnife.bind(this, view);

        // Video rooms show the mic and video buttons, and audio rooms show the accept and refuse
        // row instead.
        mMicFl.setVisibility(audioRoom ? View.GONE : View.VISIBLE);
        mVideoFl.setVisibility(audioRoom ? View.GONE : View.VISIBLE);

        mAudioLL.setVisibility(audioRoom ? View.VISIBLE : View.GONE);

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void loadUserInfo() {
        fetchUserInfo();
    }

    private void fetchUserInfo() {
        roomViewModel.fetchRoomUserInfo(liveId, tid).observe(this, response -> {
            onUserInfoResult(response);
        });
    }

    private void onUserInfoResult(BaseResponse<LiveUserInfo> response) {
        if (response.isOk()) {
            LiveUserInfo liveUserInfo = response.getData();
            showUserInfo(liveUserInfo);
        } else {
            // On failure no countdown starts, so no automatic refusal follows.
            ToastUtil.showShortToast(getActivity(), response.getMessageI18n());
        }
    }

    private void showUserInfo(LiveUserInfo userInfo) {
        if (userInfo == null) return;
        mUsernameTv.setText(userInfo.getUserBase().getName());
        // Puts the seat index into the invite_seat string resource; for example, seatIndex 3 is
        // formatted into that template.
        String inviteSeatIndex = String.format(getResources().getString(R.string.invite_seat), seatIndex);
        mSeatNum.setText(inviteSeatIndex);

        mAvatarAv.setCountdownProgressListener(this::onCountdownProgress);
        // Listener first, then duration, then start, so progress reports arrive from the beginning
        // of a 15000 ms countdown.
        mAvatarAv.setTimeMillis(15 * 1000L);
        mAvatarAv.loadAvatar(userInfo.getUserBase().getAvatar());
        mAvatarAv.startCountdown();
    }

    private void onCountdownProgress(int progress) {
        // Reaching 100 counts as a refusal: the same rejectInvite request as the refuse buttons,
        // then dismiss.
        if (progress == 100) {
            if (audioRoom) {
                sitDownAudio();
            } else {
                sitDownInRoom();
            }
            dismissAllowingStateLoss();
        }
    }

    private void sendSitDownEvent() {
        // Unlike sendSitDownEventAndDismiss, leaves the event's visibility at its default, which
        // is what distinguishes video from mic.
        SeatOperationEvent event = new SeatOperationEvent(SeatOperationEvent.Operate.Dialog_SITDOWN, tid);
        event.setSeatIndex(seatIndex);
        EventBus.getDefault().post(event);
        dismissAllowingStateLoss();
    }

    private void sendSitDownEventAndDismiss() {
        SeatOperationEvent event = new SeatOperationEvent(SeatOperationEvent.Operate.Dialog_SITDOWN, tid);
        event.setSeatIndex(seatIndex);
        event.setVisible(false);
        EventBus.getDefault().post(event);
        dismissAllowingStateLoss();
    }

    // 拒绝上麦
    private void sitDownAudio() {
        audioRoomViewModel.rejectInvite(liveId, seatIndex, tid).observe(this, response -> onAudioSitResult(response));
    }

    // 拒绝上麦
    private void sitDownInRoom() {
        roomViewModel.rejectInvite(liveId, seatIndex, tid).observe(this, response -> onInviteResult(response));
    }

    private void onAudioSitResult(BaseResponse response) {
        handleResponse(response);
    }

    private void onInviteResult(BaseResponse response) {
        handleResponse(response);
    }

    private void handleResponse(BaseResponse response) {
    }
}
