/*
 * Detects the soft keyboard by comparing the window's visible frame with the screen height.
 * GlobalLayoutListener, an inner class that reads the watcher's contentView, runs this check on
 * every global layout pass and reports through OnKeyboardToggleListener. While the keyboard is
 * open, every pass fires a shown event with the height. A hidden event fires once per
 * open-to-closed change, posted 50 ms later on the main looper.
 */
package com.tt.tomato.util;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tt.tomato.MainApplication;

public class KeyboardWatcher {

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardHidden();
    }

    private final int baseHeight;

    private View contentView;

    public KeyboardWatcher() {
        baseHeight = 0;
    }

    public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Message 0 is the delayed hidden event; toggleListener is read when the message runs, not
         * when it was posted.
         */
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (toggleListener != null) {
                        toggleListener.onKeyboardHidden();
                    }
                }
            }
        };
        private OnKeyboardToggleListener toggleListener;
        private boolean keyboardOpen;

        @Override
        public void onGlobalLayout() {
            // Nothing is measured until both a listener and a content view are present.
            if (toggleListener == null || contentView == null)
                return;

            Pair<Boolean, Integer> keyboardStatus = getKeyboardStatus(contentView);
            if (keyboardStatus.first) {
                keyboardOpen = true;
                toggleListener.onKeyboardShown(keyboardStatus.second);
            } else {
                if (keyboardOpen) {
                    keyboardOpen = false;
                    handler.sendEmptyMessageDelayed(0, 50);
                }
            }
        }
    }

    /**
     * contentView must be a ViewGroup because of the cast. With the navigation bar hidden, the
     * height is screen height minus frame bottom: 2000 - 1200 = 800, so the keyboard is shown at
     * 800. With the bar visible, its height is also subtracted: 2000 - 1900 - 100 = 0, so it is
     * hidden.
     */
    public Pair<Boolean, Integer> getKeyboardStatus(View contentView) {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        int screenHeight = ScreenUtil.getScreenHeight(MainApplication.getInstance());
        int softButtonsBarHeight = 0;
        if (BarUtils.isNavBarVisible((ViewGroup) contentView)) {
            screenHeight -= r.bottom;
            softButtonsBarHeight = ScreenUtil.getNavBarHeight(MainApplication.getInstance());
        } else {
            softButtonsBarHeight = r.bottom;
        }

        int keyboardHeight = screenHeight - softButtonsBarHeight;

        return new Pair<>(keyboardHeight > 0, keyboardHeight);
    }
}
