/*
 * Shows short or long toasts through ToastExtKt.showToast, taking text, a string resource id or a
 * ResponseCode. Calls without a Context use the application instance. A null context, or a null or
 * empty message, shows nothing. The many showToast-style names are aliases that all end in a short
 * toast.
 */
package com.tt.tomato.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tt.tomato.MainApplication;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.ui.widget.toast.ToastExtKt;

public class ToastUtil {
  public static void showShortToast(CharSequence text) {
    // Uses the application instance, so this works from code without an activity.
    showShortToast(MainApplication.getInstance(), text);
  }

  public static void showShortToast(int ResId) {
    showShortToast(MainApplication.getInstance(), ResId);
  }

  public static void showLongToast(Context context, int ResId) {
    if (context != null) {
      // The resource id is resolved here, so an unknown id throws Resources.NotFoundException
      // before any toast is shown.
      ToastExtKt.showToast(context, context.getString(ResId), Toast.LENGTH_LONG, null);
    }
  }

  public static void showLongToast(Context context, CharSequence msg) {
    // Empty text is checked only in the text variants; resource variants pass whatever string the
    // id resolves to.
    if (context != null && !TextUtils.isEmpty(msg)) {
      ToastExtKt.showToast(context, msg, Toast.LENGTH_LONG, null);
    }
  }

  public static void showShortToast(Context context, int ResId) {
    if (context != null) {
      ToastExtKt.showToast(context, context.getString(ResId), Toast.LENGTH_SHORT, null);
    }
  }

  public static void showShortToast(Context context, CharSequence msg) {

    if (context != null && !TextUtils.isEmpty(msg)) {
      ToastExtKt.showToast(context, msg, Toast.LENGTH_SHORT, null);
    }
  }

  // A failed response's code, shown by its message; a null code shows nothing.
  public static void showShortToast(Context context, ResponseCode code) {
    showShortToast(context, code == null ? null : code.getMessage());
  }

  /**
   * This method and every method below it only forward to a short toast with the same arguments.
   */
  public static void showToast(CharSequence text) {
    showShortToast(text);
  }

  public static void showToast(Context context, CharSequence msg) {
    showShortToast(context, msg);
  }

  public static void showToast(Context context, ResponseCode code) {
    showShortToast(context, code);
  }

  public static void showToast(Context context, int ResId) {
    showShortToast(context, ResId);
  }

  public static void showShortToastRes(Context context, int ResId) {
    showShortToast(context, ResId);
  }

  public static void showToastRes(Context context, int ResId) {
    showShortToast(context, ResId);
  }

  public static void showResToast(Context context, int ResId) {
    showShortToast(context, ResId);
  }

  public static void showGlobalToast(CharSequence text) {
    showShortToast(text);
  }
}
