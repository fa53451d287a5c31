/*
 * Shows an incoming PK invitation at the bottom of the screen with the inviter's avatar, a
 * per-second countdown and accept/refuse buttons. newInstance packs the live id and invitation
 * into arguments, onCreate reads them through init, and onCreateDialog binds the views and then
 * starts the countdown, so the views exist before the first tick. Each CountdownHandler tick
 * lowers the count, and reaching zero refuses on the user's behalf. Accept and refuse go through
 * PkViewModel: a successful reply posts an EventBus event and dismisses, while a failed one makes
 * the dialog closable and shows a toast. An incoming cancel message stops everything and leaves a
 * closable notice.
 */
package com.tt.tomato.ui.live.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.pk.PkInvitation;
import com.tt.tomato.data.im.payload.pk.PkUser;
import com.tt.tomato.data.model.PkData;
import com.tt.tomato.data.model.RtcConfig;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.event.RefusePkInvitationEvent;
import com.tt.tomato.event.RtcConfigEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.widget.PkInviteProgressView;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.PkViewModel;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PK邀请对话框
 */
public class PkInvitedDialog extends BaseDialog {
    /**
     * Delivers ticks on the looper of the thread that created it, which is the main thread because
     * init runs in onCreate. The class is static and holds the dialog only weakly, so a queued
     * delayed message does not keep a destroyed dialog in memory. A cleared reference silently
     * drops the tick.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<PkInvitedDialog> dialogRef;

        CountdownHandler(PkInvitedDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PkInvitedDialog dialog = dialogRef.get();

            if (dialog != null) {
                dialog.onTick();
            }
        }
    }

    @BindView(R.id.pk_invited_pv_progress)
    PkInviteProgressView mProgressPv;
    @BindView(R.id.pk_invited_iv_avatar)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.pk_invited_tv_tips)
    AppCompatTextView mTipsTv;
    @BindView(R.id.pk_invited_tv_refuse)
    AppCompatTextView mRefuseTv;
    @BindView(R.id.pk_invited_tv_accept)
    AppCompatTextView mAcceptTv;

    private Unbinder unbinder;
    private Context context;
    private CountdownHandler countdownHandler;
    private PkViewModel viewModel;
    private int countdown;
    private long liveId;
    private PkUser user;

    /**
     * Must run before onCreateDialog, which uses context and starts the countdown from these
     * values. The arguments are read without null checks, so the dialog has to be built through
     * newInstance.
     */
    @SuppressLint("HandlerLeak")
    private void init() {
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        liveId = arguments.getLong("live_id");

        PkInvitation invitation = arguments.getParcelable("pk_invitation");
        countdown = invitation.getCountdown();
        user = invitation.getUser();

        context = getContext();
        viewModel = ViewModelProviders.of(this).get(PkViewModel.class);
        countdownHandler = new CountdownHandler(this);
    }

    /**
     * Decrements before updating the text. Example: with countdown 10, startCountdown shows 10,
     * the first tick shows 9, and the tenth tick shows 0, stops the animation and refuses
     * automatically. Any other value queues the next tick one second out.
     */
    private void onTick() {
        countdown--;

        String tips = String.format(getString(R.string.invitation), user.getUsername(), countdown);
        mTipsTv.setText(tips);

        if (countdown <= 0) {
            mProgressPv.cancelAnimation();
            // Drops any still-queued tick so no countdown continues after the refusal request.
            countdownHandler.removeMessages(0);

            refuseInvitation();
        } else {
            countdownHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    }

    private void startCountdown() {
        String tips = String.format(getString(R.string.invitation), user.getUsername(), countdown);
        mTipsTv.setText(tips);

        new ImageLoader.Builder(context)
                .circleCrop()
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .build()
                .loadUrl(user.getAvatar(), mAvatarIv);

        // Animation length in milliseconds matches the countdown, so 10 seconds gives 10000 ms and
        // the ring ends as the automatic refusal fires.
        mProgressPv.setInterval(countdown * 1000);
        mProgressPv.setProgressColor(getResources().getColor(R.color.main));
        mProgressPv.startAnimation();
        countdownHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    /**
     * Called with false while waiting for an answer and with true after a failure or a
     * cancellation. The key listener consumes Back only when the dialog is not cancelable and lets
     * every other key through. getDialog can return null, hence the early return.
     */
    private void configureDialog(Dialog dialog, boolean cancelable) {
        if (dialog == null) {
            return;
        }

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !cancelable;
            }

            return false;
        });
    }

    public static PkInvitedDialog newInstance(long liveId, PkInvitation invitation) {
        Bundle bundle = new Bundle();
        bundle.putLong("live_id", liveId);
        bundle.putParcelable("pk_invitation", invitation);

        PkInvitedDialog dialog = new PkInvitedDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    private void acceptInvitation() {
        viewModel
                .acceptPk(liveId, user.getId())
                .observe(this, this::onAcceptResponse);
    }

    private void refuseInvitation() {
        viewModel
                .rejectPk(liveId, user.getId())
                .observe(this, this::onRefuseResponse);
    }

    /**
     * On success, forwards both RTC configurations with true as the first flag (PkMatchDialog
     * posts false), stops the countdown and closes. dismissAllowingStateLoss avoids an exception
     * if state was already saved. On failure the dialog becomes closable so the user is not left
     * stuck, and the error code is shown as a toast.
     */
    private void onAcceptResponse(BaseResponse response) {
        if (response.isOk()) {
            PkData data = (PkData) response.getData();

            RtcConfig srcRtcConfig = data.getSrcRtcConfig();
            RtcConfig destRtcConfig = data.getDestRtcConfig();
            EventBus.getDefault().post(new RtcConfigEvent(true, srcRtcConfig, destRtcConfig));

            countdownHandler.removeMessages(0);
            mProgressPv.cancelAnimation();
            dismissAllowingStateLoss();
        } else {
            configureDialog(getDialog(), true);
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    /**
     * Runs for both the refuse button and the automatic refusal at zero. Success posts
     * RefusePkInvitationEvent for other listeners and closes the dialog.
     */
    private void onRefuseResponse(BaseResponse response) {
        if (response.isOk()) {
            EventBus.getDefault().post(new RefusePkInvitationEvent());
            dismissAllowingStateLoss();
        } else {
            configureDialog(getDialog(), true);
            ToastUtil.showShortToast(context, response.getCode());
        }
    }

    @OnClick({R.id.pk_invited_tv_refuse, R.id.pk_invited_tv_accept})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pk_invited_tv_accept:
                acceptInvitation();
                break;

            case R.id.pk_invited_tv_refuse:
                // Ticks stop first so the countdown cannot fire a second refusal while this one is
                // pending.
                countdownHandler.removeMessages(0);
                mProgressPv.cancelAnimation();
                refuseInvitation();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // context was set in init. Binding has to happen here because startCountdown below writes
        // to the bound views.
        View contentView = View.inflate(context, R.layout.dialog_pk_invited, null);
        unbinder = ButterKnife.bind(this, contentView);

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(contentView);

        // Starts non-cancelable, so it closes only through an answer, the countdown or a cancel
        // message.
        configureDialog(dialog, false);

        Window window = dialog.getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        startCountdown();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Unregistering pairs with the registration in init. Unbind sets the view fields to null,
        // and clearing all handler messages keeps any later tick from touching them.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }

        if (mProgressPv != null) {
            mProgressPv.cancelAnimation();
        }

        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued after the post, so views can be changed
     * here. On LIVE_PK_INVITE_CANCEL the buttons are hidden with INVISIBLE, which keeps their
     * space. The countdown stops without sending a refusal, and the name shown comes from the
     * cancel payload rather than from the stored user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveMessageEvent(LiveMessageEvent event) {
        PayloadWrapper wrapper = event.getPayload();

        if (wrapper != null && wrapper.getPayloadType() == PayloadType.LIVE_PK_INVITE_CANCEL) {
            configureDialog(getDialog(), true);

            mRefuseTv.setVisibility(View.INVISIBLE);
            mAcceptTv.setVisibility(View.INVISIBLE);

            countdownHandler.removeMessages(0);
            mProgressPv.cancelAnimation();

            PkInvitation invitation = (PkInvitation) wrapper.getPayload();
            PkUser user = invitation.getUser();
            mTipsTv.setText(String.format(getString(R.string.invitation_canceled), user.getUsername()));
        }
    }
}
