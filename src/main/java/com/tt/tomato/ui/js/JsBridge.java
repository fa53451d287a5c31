/*
 * Serves as a JavaScript interface that can be built from an activity, a plain context, a fragment
 * or a dialog fragment. Each constructor fills exactly one weak reference, and every method checks
 * whichever one is set. quit and backPage finish the activity or dismiss the dialog fragment.
 * recharge opens the wallet from the available host, and onEvent and quitZoo post events to
 * EventBus.
 */
package com.tt.tomato.ui.js;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.ui.animal_park.event.AnimalParkCloseEvent;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 交互类
 */
public class JsBridge {

    private WeakReference<Activity> activityRef;
    private WeakReference<Context> contextRef;
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<AppCompatDialogFragment> dialogFragmentRef;

    /**
     * Overloads are chosen by static type, so an activity passed through a Context-typed variable
     * lands in contextRef instead.
     */
    public JsBridge(Activity context) {
        activityRef = new WeakReference<>(context);
    }

    public JsBridge(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public JsBridge(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public JsBridge(AppCompatDialogFragment fragment) {
        this.dialogFragmentRef = new WeakReference<>(fragment);
    }

    @JavascriptInterface
    public String getToken() {
        User user = UserManager.getInstance().getUser();
        return user != null ? user.getToken() : "";
    }

    @JavascriptInterface
    public String getUid() {
        User user = UserManager.getInstance().getUser();
        return user != null ? String.valueOf(user.getUid()) : "";
    }

    @JavascriptInterface
    public void quit() {
        // For bridges built from a context or a plain fragment, neither checked reference is set,
        // so quit does nothing.
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
            return;
        }
        if (dialogFragmentRef != null && dialogFragmentRef.get() != null) {
            dialogFragmentRef.get().dismissAllowingStateLoss();
        }
    }

    @JavascriptInterface
    public void backPage() {
        quit();
    }

    @JavascriptInterface
    public void recharge() {
        // This check is a separate if rather than part of the else-if chain. Because each
        // constructor sets only one reference, at most one wallet screen still opens.
        if (contextRef != null && contextRef.get() != null) {
            Context context = contextRef.get();
            context.startActivity(WalletActivity.createIntent(context, false));
        }
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            activity.startActivity(WalletActivity.createIntent(activity, false));
        } else if (fragmentRef != null && fragmentRef.get() != null) {
            Fragment fragment = fragmentRef.get();
            fragment.startActivity(WalletActivity.createIntent(fragment.getContext(), false));
        } else if (dialogFragmentRef != null && dialogFragmentRef.get() != null) {
            DialogFragment fragment = dialogFragmentRef.get();
            fragment.startActivity(WalletActivity.createIntent(fragment.getContext(), false));
        }
    }

    @JavascriptInterface
    public void onEvent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JsEvent event = new Gson().fromJson(content, JsEvent.class);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void quitZoo() {
        // Any EventBus subscriber to AnimalParkCloseEvent receives a new event built with the
        // value 1.
        EventBus.getDefault().post(new AnimalParkCloseEvent(1));
    }

}
