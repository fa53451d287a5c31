/*
 * Serves as the JavaScript interface for pages hosted in an activity or in a dialog fragment. It
 * gives them the status bar height and mode, the user's token and uid, page routing, event posting
 * and closing. postMessage parses a JSON message and either shows a toast or hands UI work to a
 * Handler. The Handler's messages either finish the activity with the parsed response as its
 * result or show the insufficient-diamond dialog.
 */
package com.tt.tomato.ui.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tt.tomato.MainApplication;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.ActivityManager;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.live.dialog.DiamondInsufficientDialog;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.XStatusBarHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class JsAndroid {

    /**
     * A no-argument Handler binds to the looper of the thread that builds this object. Construct
     * this object on the main thread so handleMsg's activity and dialog work runs there.
     */
    private final MyHandler handler = new MyHandler(this);

    private WeakReference<FragmentActivity> activityRef;
    /**
     * This reference stays null with the one-argument constructor; quit then falls back to
     * finishing the activity.
     */
    private WeakReference<AppCompatDialogFragment> fragmentRef;
    /**
     * Created on the first unbalance message and reused after that.
     */
    private DiamondInsufficientDialog dialog;

    public JsAndroid(FragmentActivity context) {
        this.activityRef = new WeakReference<>(context);
    }

    public JsAndroid(FragmentActivity context, AppCompatDialogFragment fragment) {
        this.activityRef = new WeakReference<>(context);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        return XStatusBarHelper.getStatusBarHeight();
    }

    @JavascriptInterface
    public void setStatusBarDarkMode(String navTheme) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        boolean light;
        // The value "dark" turns the light status bar mode on, and "light" or any other value
        // turns it off. A null navTheme throws in the switch.
        switch (navTheme) {
            case "dark":
                light = true;
                break;
            case "light":
                light = false;
                break;
            default:
                light = false;
                break;
        }
        XStatusBarHelper.setActivityStatusBarLightMode
                (activityRef.get(), light);
    }

    @JavascriptInterface
    public String getToken() {
        // Returns an empty string once the host activity is gone, even if a user is logged in.
        if (activityRef == null || activityRef.get() == null) {
            return "";
        }
        User user = UserManager.getInstance().getUser();
        return user != null ? user.getToken() : "";
    }

    @JavascriptInterface
    public String getUid() {
        if (activityRef == null || activityRef.get() == null) {
            return "";
        }
        User user = UserManager.getInstance().getUser();
        return user != null ? String.valueOf(user.getUid()) : "";
    }

    @JavascriptInterface
    public void postMessage(String content) {
        JsResponse response = new Gson().fromJson(content, JsResponse.class);
        Message message = handler.obtainMessage();
        // The type selects the action, and types that match no case are ignored. Message 1 carries
        // the parsed response, while message 2 carries nothing.
        switch (response.getType()) {
            case "chargeClose()":
                // The close message is only queued while the activity is alive; handleMsg checks
                // this again when the message runs.
                if (activityRef.get() != null) {
                    message.what = 1;
                    message.obj = response;
                    handler.sendMessage(message);
                }
                break;
            case "unbalance":
                message.what = 2;
                handler.sendMessage(message);
                break;
            case "tips":
                ToastUtil.showShortToast(MainApplication.getInstance(), response.getContent());
                break;
        }
    }

    @JavascriptInterface
    public void onRoutePage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JsPage page = new Gson().fromJson(content, JsPage.class);
        // Routing happens only while the activity is alive and the JSON names a non-empty class.
        // params is passed as parsed and may be null.
        if (activityRef != null && activityRef.get() != null && !TextUtils.isEmpty(page.getActivity())) {
            PageRouter.openActivityByClassName(activityRef.get(), page.getActivity(), page.getParams());
        }
    }

    @JavascriptInterface
    public void onEvent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JsEvent event = new Gson().fromJson(content, JsEvent.class);
        // Any EventBus subscriber to JsEvent receives the parsed object.
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void quit() {
        // When both hosts were given, only the dialog fragment is dismissed and the activity stays
        // open.
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().dismissAllowingStateLoss();
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    /**
     * The class is static and holds a weak reference, so queued messages do not keep the bridge
     * alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<JsAndroid> androidRef;

        MyHandler(JsAndroid android) {
            androidRef = new WeakReference<>(android);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            JsAndroid android = androidRef.get();
            if (android != null) {
                android.handleMsg(msg);
            }
        }

    }

    private void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                Intent intent = new Intent();
                // JsResponse is Parcelable, so it can be stored as an extra under "response" for
                // the caller that reads the result.
                intent.putExtra("response", (JsResponse) msg.obj);
                FragmentActivity activity = activityRef.get();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            case 2:
                showUnbalanceDialog();
                break;
        }
    }

    private void showUnbalanceDialog() {
        // Uses the top activity from ActivityManager rather than activityRef, so the dialog
        // appears on whichever screen is in front.
        final Activity activity = ActivityManager.getInstance().getTop();
        if (activity instanceof FragmentActivity) {
            if (dialog == null) {
                dialog = new DiamondInsufficientDialog();
                // Both lambdas capture the activity from the call that first created the dialog.
                // Later calls reuse the dialog, so recharge opens the wallet from that first
                // activity.
                dialog.setCancelListener(v -> dialog.dismissAllowingStateLoss());
                dialog.setRechargeListener(v -> {
                    dialog.dismissAllowingStateLoss();
                    Intent intent = new Intent(activity, WalletActivity.class);
                    activity.startActivity(intent);
                });
            }
            // Repeated unbalance messages reuse the one instance, and this check stops it from
            // being shown while it is already added.
            if (!dialog.isAdded()) {
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "diamondInsufficientDialog");
            }
        }
    }

}
