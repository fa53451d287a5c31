/*
 * Shows a reminder card at the top of the screen that a live stream is on, built from a broadcast
 * and a chat id that newInstance stores in the arguments. onCreate reads those arguments and sets
 * up a one-second countdown handler. onCreateDialog fills the avatar and text and starts the
 * countdown, which closes the card after about five seconds unless the user taps it. A tap acts on
 * the top activity: it may refuse, ask for confirmation, or open the broadcast's deeplink.
 * onDestroyView unbinds the views and drops pending ticks.
 */
package com.tt.tomato.ui.msg.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.chat.ChatOfficalBrocasting;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.loader.image.ImageLoader;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.ScreenUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.ChatViewModel;

public class LiveRemindDialog extends BaseDialog {

    @BindView(R.id.live_remind_iv_avatar)
    AppCompatImageView mAvatarIv;

    @BindView(R.id.live_remind_tv_tips)
    AppCompatTextView mTipsTv;

    /**
     * Read from the "live_remind" argument; supplies the username, text, avatar and the deeplink
     * to jump to.
     */
    private ChatOfficalBrocasting remind;

    /**
     * A value of 0 or below, which is also what Bundle.getLong returns when "tid" is absent, means
     * cancelReminder marks nothing read.
     */
    private long targetId;
    private ChatViewModel viewModel;

    /**
     * Kept so onGoLive can still show a toast after the dialog has been dismissed.
     */
    private Context context;

    private int countdown = 5;
    private Handler countdownHandler;

    private Unbinder unbinder;

    /**
     * OK handler of the confirmation shown over a live player; the chat is marked read only here,
     * so cancelling the confirmation leaves it unread.
     */
    private void onJumpConfirmed(ConfirmDialog dialog, FragmentActivity activity, View it) {
        dialog.dismissAllowingStateLoss();
        jumpToLive(activity);
        cancelReminder();
    }

    private void jumpToLive(FragmentActivity activity) {
        PageRouter.openUrlInActivity(activity, remind.getDeeplink());
    }

    private void cancelReminder() {
        if (targetId > 0) {
            viewModel.markChatReadAsync(targetId);
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            remind = bundle.getParcelable("live_remind");
            targetId = bundle.getLong("tid");
        }
        viewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
        // Every tick is message 0. The first tick is sent from onCreateDialog and takes countdown
        // from 5 to 4, with later ticks one second apart: 3, 2, 1 and 0 arrive after about 4 s,
        // and the tick at about 5 s finds 0 and dismisses.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (countdown <= 0) {
                    // Clears any queued tick so no decrement runs after dismissal.
                    countdownHandler.removeMessages(0);
                    dismissAllowingStateLoss();
                    return;
                }
                countdown--;
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_live_remind, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getContext(), R.style.TopDialog);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // Width is the screen width minus 30 dp and height follows the content.
        window.setLayout(ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dpToPx(30),
                WindowManager.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.TOP);

        mTipsTv.setText(remind.getUsername() + " " + remind.getText());

        ImageLoader loader = new ImageLoader.Builder(context)
                .placeholder(R.drawable.bg_placeholder_circle)
                .error(R.drawable.ic_avatar_default)
                .circleCrop()
                .build();
        loader.loadUrl(remind.getAvatar(), mAvatarIv);

        // Started here, after the views are bound; the first tick runs with no delay.
        countdownHandler.sendEmptyMessage(0);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Without this, a queued tick could still call dismissAllowingStateLoss after the view is
        // gone.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(0);
        }
    }

    @OnClick(R.id.live_remind_ll_root)
    void onGoLive(View view) {
        // Dismissed before any branch, so the card closes even when the jump is refused.
        dismissAllowingStateLoss();
        Activity activity = ActivityManager.getInstance().getTop();
        // While broadcasting, the method returns before cancelReminder, so the chat stays unread.
        if (activity instanceof LivePushActivity) {
            ToastUtil.showShortToast(context, R.string.cannot_jump_to_followed_live);
            return;
        } else if (activity instanceof LivePlayActivity) {
            showConfirmDialog((FragmentActivity) activity);
            return;
        } else if (activity instanceof FragmentActivity) {
            jumpToLive((FragmentActivity) activity);
        }
        // Also reached when the top activity is null or not a FragmentActivity; nothing opens, but
        // the chat is still marked read.
        cancelReminder();
    }

    /**
     * Uses the player activity's fragment manager, since this dialog has just been dismissed.
     */
    private void showConfirmDialog(final FragmentActivity activity) {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.whether_jump_to_followed_live));
        dialog.setCancelClickListener(v -> dialog.dismissAllowingStateLoss());
        dialog.setOkClickListener(it -> onJumpConfirmed(dialog, activity, it));
        dialog.show(activity.getSupportFragmentManager(), "confirmDialog");
    }

    /**
     * Writes the two argument keys that onCreate reads back.
     */
    public static LiveRemindDialog newInstance(ChatOfficalBrocasting remind, long targetId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("live_remind", remind);
        bundle.putLong("tid", targetId);
        LiveRemindDialog dialog = new LiveRemindDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
}
