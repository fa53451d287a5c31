/*
 * Shows and hides the on-screen keyboard through the system input method service. Showing targets
 * a view, and hiding uses the window token of a view. hideSoftInputOnOutsideTouch compares a touch
 * event's raw screen coordinates with the target view's on-screen rectangle and hides the keyboard
 * only when the touch lands outside it.
 */
package com.tt.tomato.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputUtil {
    public static void focusAndShowSoftInput(Context context, EditText et) {
        // The view is made focusable in both modes first, because requestFocus does nothing on a
        // view that cannot take focus, and the keyboard needs a focused editor to attach to.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The token comes from the view's window, so the view should be attached; a detached view
        // gives a null token.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    //使点击别的区域自动隐藏键盘
    public static void hideSoftInputOnOutsideTouch(MotionEvent ev, View targetView, Activity activity) {
        try {
            if (targetView != null) {//判断是否为空
                int[] location = {0, 0};//申明一个数组
                targetView.getLocationOnScreen(location);// on the screen, like getRawX and getRawY
                int left = location[0];
                int top = location[1];
                // These are the view's bounds in screen coordinates. A 300x50 view at (100, 200)
                // spans 100..400 across and 200..250 down.
                int right = left + targetView.getWidth();
                int bootom = top + targetView.getHeight();
                // The tests are strict, so a touch exactly on an edge counts as inside. With the
                // 100..400 example, a raw X of 400 keeps the keyboard and 401 hides it.
                if (ev.getRawX() < left || ev.getRawX() > right || ev.getRawY() < top || ev.getRawY() > bootom) {//判断手指点击的区域是否落在控件外面
                    IBinder token = targetView.getWindowToken();
                    InputMethodManager inm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null event or activity, is printed and
            // swallowed, so a touch handler calling this never fails.
            e.printStackTrace();
        }
    }
}
