/*
 * Runs random PK matchmaking for a live room: it sends a match request, plays a PAG animation with
 * a 90-second on-screen countdown, and switches the bottom sheet between matching, matched,
 * rejected, empty and error states. newInstance stores the live id and onCreate calls init.
 * onCreateDialog binds the views, then setupMatchAnimation starts both the countdown and the
 * request. Server replies arrive as PkViewModel LiveData, while accept, reject and begin notices
 * arrive as EventBus messages. Each state change pauses or plays the animation and stops or
 * restarts the tick chain of CountdownHandler.
 */
package com.tt.tomato.ui.live.dialog;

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
import com.tt.tomato.event.RtcConfigEvent;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.vm.PkViewModel;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGImageView;

public class PkMatchDialog extends BaseDialog {
    /**
     * Holds the dialog weakly, so a queued tick neither keeps it alive nor runs after it has been
     * collected.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<PkMatchDialog> dialogRef;

        CountdownHandler(PkMatchDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PkMatchDialog dialog = dialogRef.get();

            if (dialog != null) {
                dialog.onTick();
            }
        }
    }

    @BindView(R.id.pk_match_pag)
    PAGImageView mMatchPag;
    @BindView(R.id.pk_match_iv_avatar)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.pk_match_iv_empty)
    AppCompatImageView mEmptyIv;
    @BindView(R.id.pk_match_tv_tips)
    AppCompatTextView mTipsTv;
    @BindView(R.id.pk_match_tv_cancel)
    AppCompatTextView mCancelTv;
    @BindView(R.id.pk_match_tv_retry)
    AppCompatTextView mRetryTv;

    private Unbinder unbinder;
    private Context context;
    private CountdownHandler countdownHandler;
    private PkViewModel viewModel;
    /**
     * Seconds shown in the tips text; reset to 90 each time matching restarts.
     */
    private int remainingSeconds;
    private long liveId;

    private void init() {
        EventBus.getDefault().register(this);

        context = getContext();

        Bundle arguments = getArguments();
        liveId = arguments.getLong("live_id");

        viewModel = ViewModelProviders.of(this).get(PkViewModel.class);
        countdownHandler = new CountdownHandler(this);
    }

    /**
     * Shows the value and then decrements it. Trace: showMatching sets 90 and sends an immediate
     * tick that shows 90, the next second shows 89, and so on. The tick at about 90 seconds finds
     * 0 and switches to the empty state without queuing another. The buttons are left as they
     * were, so Cancel stays visible.
     */
    private void onTick() {
        if (remainingSeconds <= 0) {
            countdownHandler.removeMessages(0);

            mMatchPag.setVisibility(View.GONE);

            if (mMatchPag.isPlaying()) {
                mMatchPag.pause();
            }

            mEmptyIv.setVisibility(View.VISIBLE);
            mTipsTv.setText(R.string.match_empty);
        } else {
            String tips = String.format(getString(R.string.matching), remainingSeconds);
            mTipsTv.setText(tips);

            remainingSeconds--;
            countdownHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    }

    /**
     * Ticks stop before the request so the text freezes. The dialog is dismissed only after the
     * server confirms; otherwise showError replaces Cancel with Retry.
     */
    private void cancelMatch() {
        countdownHandler.removeMessages(0);

        viewModel
                .cancelInvitation(liveId)
                .observe(this, this::onCancelResponse);
    }

    private void requestMatch() {
        viewModel
                .invitePk(liveId, 0L)
                .observe(this, this::onMatchResponse);
    }

    /**
     * Resets the view for a new attempt. Removing queued messages before sending matters when
     * Retry is pressed while a tick is pending, because two chains would otherwise run and the
     * count would fall by two each second.
     */
    private void showMatching() {
        mMatchPag.setVisibility(View.VISIBLE);

        if (!mMatchPag.isPlaying()) {
            mMatchPag.play();
        }

        mEmptyIv.setVisibility(View.GONE);
        mCancelTv.setVisibility(View.VISIBLE);
        mRetryTv.setVisibility(View.GONE);

        remainingSeconds = 90;
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * The path and repeat count are set before showMatching starts playback, and the request
     * follows once the countdown is running.
     */
    private void setupMatchAnimation() {
        mMatchPag.setPath("assets://pag/pag_live_pk_match.pag");
        mMatchPag.setRepeatCount(0);
        showMatching();
        requestMatch();
    }

    /**
     * Controls are hidden with INVISIBLE rather than GONE, so the layout keeps its size while the
     * opponent's avatar replaces the animation. The countdown stops here, but the dialog stays
     * open until LIVE_PK_BEGIN arrives.
     */
    private void showMatched(PkUser user) {
        mCancelTv.setVisibility(View.INVISIBLE);
        mRetryTv.setVisibility(View.INVISIBLE);
        mEmptyIv.setVisibility(View.GONE);
        mMatchPag.setVisibility(View.INVISIBLE);

        if (mMatchPag.isPlaying()) {
            mMatchPag.pause();
        }

        countdownHandler.removeMessages(0);
        mTipsTv.setText(R.string.match_succeed);

        mAvatarIv.setVisibility(View.VISIBLE);

        new ImageLoader.Builder(context)
                .circleCrop()
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .build()
                .loadUrl(user.getAvatar(), mAvatarIv);
    }

    /**
     * Unlike showError, this leaves both Retry and Cancel available.
     */
    private void showRejected() {
        mMatchPag.setVisibility(View.INVISIBLE);

        if (mMatchPag.isPlaying()) {
            mMatchPag.pause();
        }

        mEmptyIv.setVisibility(View.VISIBLE);
        mRetryTv.setVisibility(View.VISIBLE);
        mCancelTv.setVisibility(View.VISIBLE);

        countdownHandler.removeMessages(0);
        mTipsTv.setText(R.string.invitation_rejected);
    }

    /**
     * Hides Cancel and offers only Retry. It is used for failed match and cancel requests, with
     * the server's code message as the text.
     */
    private void showError(String errorMsg) {
        mMatchPag.setVisibility(View.INVISIBLE);

        if (mMatchPag.isPlaying()) {
            mMatchPag.pause();
        }

        mEmptyIv.setVisibility(View.VISIBLE);
        mCancelTv.setVisibility(View.GONE);
        mRetryTv.setVisibility(View.VISIBLE);

        countdownHandler.removeMessages(0);
        mTipsTv.setText(errorMsg);
    }

    /**
     * Back is consumed only while the dialog is not cancelable, and other keys pass through. A
     * null dialog returns early.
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

    public static PkMatchDialog newInstance(long liveId) {
        Bundle bundle = new Bundle();
        bundle.putLong("live_id", liveId);

        PkMatchDialog dialog = new PkMatchDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * A successful reply with no opponent grade means nobody is available, so the empty state
     * appears at once instead of after the countdown, and the dialog becomes closable. With an
     * opponent, both RTC configurations are posted with false as the first flag and the dialog
     * stays up. The countdown keeps running until an accept, reject or begin message arrives.
     * Errors make the dialog closable and show Retry.
     */
    private void onMatchResponse(BaseResponse<PkData> response) {
        if (response.isOk()) {
            PkData data = response.getData();

            if (data.getOpponentGrade() == null) {
                configureDialog(getDialog(), true);

                mMatchPag.setVisibility(View.INVISIBLE);

                if (mMatchPag.isPlaying()) {
                    mMatchPag.pause();
                }

                mEmptyIv.setVisibility(View.VISIBLE);
                countdownHandler.removeMessages(0);
                mTipsTv.setText(R.string.match_empty);
            } else {
                PkData matchedData = response.getData();
                RtcConfig srcRtcConfig = matchedData.getSrcRtcConfig();
                RtcConfig destRtcConfig = matchedData.getDestRtcConfig();
                EventBus.getDefault().post(new RtcConfigEvent(false, srcRtcConfig, destRtcConfig));
            }
        } else {
            configureDialog(getDialog(), true);
            showError(response.getCode().getMessage());
        }
    }

    private void onCancelResponse(BaseResponse response) {
        if (response.isOk()) {
            dismissAllowingStateLoss();
        } else {
            configureDialog(getDialog(), true);
            showError(response.getCode().getMessage());
        }
    }

    /**
     * Retry repeats what setupMatchAnimation does once the path is set: it returns to the matching
     * state and sends a fresh request.
     */
    @OnClick({R.id.pk_match_tv_cancel, R.id.pk_match_tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pk_match_tv_cancel:
                cancelMatch();
                break;

            case R.id.pk_match_tv_retry:
                showMatching();
                requestMatch();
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
        View contentView = View.inflate(context, R.layout.dialog_pk_match_new, null);
        unbinder = ButterKnife.bind(this, contentView);

        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(contentView);

        configureDialog(dialog, false);

        Window window = dialog.getWindow();

        // Height is fixed at 320 dp, converted to pixels by DensityUtil.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(320));
        window.setGravity(Gravity.BOTTOM);

        setupMatchAnimation();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The pause must come before unbind, which sets mMatchPag to null.
        if (mMatchPag.isPlaying()) {
            mMatchPag.pause();
        }

        EventBus.getDefault().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }

        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Delivered on the main thread after the post. LIVE_PK_BEGIN closes the dialog, accept shows
     * the opponent taken from the message payload, and reject shows the rejected state. Accept and
     * reject both make the dialog closable, and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveMessageEvent(LiveMessageEvent event) {
        PayloadWrapper wrapper = event.getPayload();

        if (wrapper != null) {
            PayloadType type = wrapper.getPayloadType();

            switch (type) {
                case LIVE_PK_BEGIN:
                    dismissAllowingStateLoss();
                    break;

                case LIVE_PK_INVITE_ACCEPT:
                    configureDialog(getDialog(), true);
                    PkInvitation accepction = (PkInvitation) wrapper.getPayload();
                    showMatched(accepction.getUser());
                    break;

                case LIVE_PK_INVITE_REJECT:
                    configureDialog(getDialog(), true);
                    showRejected();
                    break;

                default:
                    break;
            }
        }
    }
}
