/*
 * Works as a gift-send button with tap and hold-to-repeat behaviour, plus a PAG combo animation. A
 * press schedules message 0 after 1500 ms. If the press is released before that, it counts as a
 * single click. If message 0 fires first, showing becomes true and message 1 calls performClick
 * every 200 ms until showing is cleared by a new press, stopCountdown or reset. Separately, play
 * restarts the animation. The animation listener switches between the gift icon and the combo
 * container, and rewinds the animation at its end unless auto-repeat is active.
 */
package com.tt.tomato.ui.widget.comboview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tt.tomato.R;
import com.tt.tomato.loader.image.ImageLoader;

import java.lang.ref.WeakReference;

import org.libpag.PAGView;

public class AutoComboView extends FrameLayout {
    /**
     * True while the repeating message-1 click chain is active. The handler checks it before every
     * repeat.
     */
    private boolean showing = false;
    private final PAGView pagView;
    private final AppCompatImageView giftImage;
    private final FrameLayout comboContainer;
    private OnComboListener comboListener;
    private CountdownHandler countdownHandler;
    private boolean animating;
    /**
     * The value is reported to onComboHit before it is incremented, so the first press reports 0.
     * No method here resets it.
     */
    private int comboCount = 0;

    public AutoComboView(@NonNull Context context) {
        this(context, null);
    }

    public AutoComboView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoComboView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AutoComboView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View root = inflate(context, R.layout.auto_comboview, this);
        pagView = root.findViewById(R.id.combo_pag);
        giftImage = root.findViewById(R.id.quickly_send_iv_gift);
        comboContainer = root.findViewById(R.id.comboview);
        countdownHandler = new CountdownHandler(this);
        // Plays the combo animation from the app assets, once per play call.
        pagView.setPath("assets://pag/pag_gift_combo.pag");
        pagView.setRepeatCount(1);
        pagView.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {
                animating = true;
                updateVisibility(true);
                if (comboListener != null) {
                    comboListener.onComboStarted();
                }
            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                animating = false;
                // If auto-repeat is not active, the animation is stopped and returned to its first
                // frame, so the next play starts from the beginning.
                if (!showing) {
                    AutoComboView.this.pagView.stop();
                    AutoComboView.this.pagView.setProgress(0);
                }
                updateVisibility(false);
                if (comboListener != null) {
                    comboListener.onComboFinished();
                }
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {
            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {
            }
        });
    }

    private void updateVisibility(boolean playing) {
        giftImage.setVisibility(playing ? GONE : VISIBLE);
        comboContainer.setVisibility(playing ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so the switch compares only the action type.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 关闭自动点击操作
                setShowing(false);
                // Removing both messages restarts the 1500 ms hold timer and ends any repeat chain
                // left from an earlier hold.
                countdownHandler.removeMessages(1);
                countdownHandler.removeMessages(0);
                Message messageDown = Message.obtain();
                messageDown.what = 0;
                countdownHandler.sendMessageDelayed(messageDown, 1500);
                if (comboListener != null) {
                    comboListener.onComboHit(comboCount++);
                }
                break;
            case MotionEvent.ACTION_UP:
                // If showing is still false, the hold did not last 1500 ms, so the timer is
                // cancelled and one click is sent. If the hold did trigger repeating, releasing
                // does nothing and the 200 ms clicks continue.
                if (!showing) {
                    setShowing(false);
                    countdownHandler.removeMessages(0);
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only drops the pending hold timer. It leaves any running
                // repeat chain alone.
                countdownHandler.removeMessages(0);
                break;
        }
        // Consuming every event, including the down event, keeps the later up and cancel events of
        // the gesture coming to this view.
        return true;
    }

    public void setOnComboListener(OnComboListener listener) {
        this.comboListener = listener;
    }

    /**
     * A static class with a weak reference keeps queued messages from holding the view. Once the
     * view is collected, pending messages are dropped.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<AutoComboView> viewRef;

        CountdownHandler(AutoComboView comboView) {
            viewRef = new WeakReference<>(comboView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            AutoComboView comboView = viewRef.get();
            if (comboView != null) {
                comboView.handleCountdown(msg.what);
            }
        }
    }

    /**
     * Example: a press held for two seconds. At 1500 ms message 0 sets showing and posts message 1
     * at once, which clicks at 1500, 1700, 1900 ms and so on while showing stays true.
     */
    private void handleCountdown(int what) {
        switch (what) {
            case 0:
                setShowing(true);
                Message message = Message.obtain();
                message.what = 1;
                countdownHandler.sendMessageDelayed(message, 0);
                break;
            case 1:
                if (showing) {
                    performClick();
                    Message countdownMessage = Message.obtain();
                    countdownMessage.what = 1;
                    countdownHandler.sendMessageDelayed(countdownMessage, 200);
                }
                break;
        }
    }

    public interface OnComboListener {

        void onComboStarted();

        void onComboFinished();

        void onComboHit(int count);
    }

    public boolean isShowing() {
        return showing;
    }

    private void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Message 1 may stay queued, but it finds showing false and ends the chain without clicking.
     */
    public void stopCountdown() {
        if (countdownHandler != null) {
            setShowing(false);
            countdownHandler.removeMessages(0);
        }
    }

    public void loadGift(String gUrl) {
        new ImageLoader.Builder(getContext())
                .placeholder(R.drawable.ic_placeholder_gift)
                .error(R.drawable.ic_placeholder_gift)
                .build()
                .loadUrl(gUrl, giftImage);
        // Shows the gift icon and hides the combo container.
        updateVisibility(false);
    }

    public void reset() {
        pagView.stop();
        pagView.setProgress(0);
        // The animation view is hidden here, and play makes it visible again.
        pagView.setVisibility(GONE);
        setShowing(false);
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
            countdownHandler.removeMessages(0);
        }
    }

    public void play() {
        pagView.setVisibility(VISIBLE);
        // If the animation is already running, it is rewound first so that each call to play
        // starts from frame 0.
        if (pagView.isPlaying()) {
            pagView.stop();
            pagView.setProgress(0);
        }
        pagView.play();
    }
}
