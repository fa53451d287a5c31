/*
 * A warning dialog fragment with a message, OK and cancel buttons, and an optional countdown that
 * presses OK by itself. newInstance stores the cancelable flag in the arguments; onCreate reads it
 * back and creates the countdown handler. The setters are meant to be called before showing,
 * because onCreateDialog binds the views and applies everything once through updateButtons. With a
 * positive countdown, each handler message calls tick, which shows the remaining seconds and
 * reposts itself one second later until the count runs out. onDestroyView unbinds the views and
 * removes pending messages.
 */
package com.tt.tomato.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.dialogfix.FixedLeaksDialog;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.WeakHandler;

public class LiveWarnExtraDialog extends BaseDialog {
    private boolean cancelable = true;
    private Unbinder unbinder;
    private boolean okVisible = true;
    private boolean cancelVisible = true;
    private String okText;
    private String cancelText;
    private String message;
    private int countdown;
    private CountdownHandler countdownHandler;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    @BindView(R.id.live_warn_extra_tv_message)
    AppCompatTextView mMsgTv;
    @BindView(R.id.live_warn_extra_tv_ok)
    AppCompatTextView mOKTv;
    @BindView(R.id.live_warn_extra_tv_cancel)
    AppCompatTextView mCancelTv;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_live_warn_extra, null);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = new FixedLeaksDialog(getContext(), R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (!cancelable) {
            // When the dialog is not cancelable, BACK is consumed here so it never cancels the
            // dialog, while other keys pass through.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        // Fixed 300 x 200 dp window. The window exists here because the content view has already
        // been set.
        dialog.getWindow().setLayout(DensityUtil.dp2px(300), DensityUtil.dp2px(200));
        updateButtons();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Removing queued messages stops the countdown, so tick cannot touch views that unbind has
        // just nulled.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    private void updateButtons() {
        // Null or empty button texts fall back to the OK and cancel string resources.
        if (TextUtils.isEmpty(okText)) {
            okText = getString(R.string.ok);
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = getString(R.string.cancel);
        }
        // With a countdown, the message text comes from tick, and the first tick is posted at
        // once. The handler comes from onCreate, which runs before this.
        if (countdown > 0) {
            countdownHandler.sendEmptyMessage(0);
        } else {
            mMsgTv.setText(message);
        }
        mOKTv.setText(okText);
        mCancelTv.setText(cancelText);
        mOKTv.setOnClickListener(okListener);
        mOKTv.setVisibility(okVisible ? View.VISIBLE : View.GONE);
        mCancelTv.setOnClickListener(cancelListener);
        mCancelTv.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the cancelable flag travels through the arguments. All other settings live in fields
     * set by the setters.
     */
    public static LiveWarnExtraDialog newInstance(boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        LiveWarnExtraDialog dialog = new LiveWarnExtraDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Starting from 3, the ticks show 3, 2 and 1 one second apart. The next tick finds 0 and calls
     * the OK listener with the OK view, as if tapped, and schedules nothing more.
     */
    private void tick() {
        if (countdown <= 0) {
            if (okListener != null) {
                okListener.onClick(mOKTv);
            }
        } else {
            if (mMsgTv != null) {
                // The format receives the message first and the remaining seconds second.
                mMsgTv.setText(String.format(getString(R.string.live_warn_countdown), message, countdown));
            }
            countdown--;
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the field keeps its default of true.
            cancelable = args.getBoolean("cancelable");
        }
        countdownHandler = new CountdownHandler(this);
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Every message it delivers, whatever its contents, advances the host's countdown by one tick.
     */
    public static class CountdownHandler extends WeakHandler<LiveWarnExtraDialog> {
        public CountdownHandler(LiveWarnExtraDialog host) {
            super(host);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull LiveWarnExtraDialog host) {
            host.tick();
        }
    }
}
