package com.tt.tomato.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Android bug 5497: in a full-screen window, adjustResize does not shrink the content when the
 * soft keyboard opens. This watches the content's layout and sets its height to the part of the
 * window the keyboard leaves visible, and back when it closes.
 */
public class AndroidBug5497Workaround {

    private final View content;
    private final FrameLayout.LayoutParams layoutParams;
    private final boolean fullScreen;
    private int usableHeightPrevious;

    /**
     * @param fullScreen the content reaches up under the status bar, so the visible part counts
     *                   from the top of the screen
     */
    public AndroidBug5497Workaround(Activity activity, boolean fullScreen) {
        this.fullScreen = fullScreen;
        FrameLayout contentFrame = activity.findViewById(android.R.id.content);
        content = contentFrame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = content.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // The keyboard is up.
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            content.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        return fullScreen ? r.bottom : r.bottom - r.top;
    }
}
