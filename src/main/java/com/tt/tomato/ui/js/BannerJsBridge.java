/*
 * Exposes methods to JavaScript in a WebView page: the current user's token and uid, a quit call
 * forwarded to the listener, and a recharge call that opens the wallet screen. The context is held
 * through a weak reference, so recharge does nothing once the context has been collected.
 */
package com.tt.tomato.ui.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;

import java.lang.ref.WeakReference;

/**
 * banner交互
 */
public class BannerJsBridge {

    private final OnQuitListener quitListener;
    private final WeakReference<Context> contextRef;

    public BannerJsBridge(Context context, OnQuitListener quitListener) {
        this.contextRef = new WeakReference<>(context);
        this.quitListener = quitListener;
    }

    @JavascriptInterface
    public String getToken() {
        User user = UserManager.getInstance().getUser();
        // Returns an empty string when there is no user, so the script receives a string and not
        // null.
        return user != null ? user.getToken() : "";
    }

    @JavascriptInterface
    public String getUid() {
        User user = UserManager.getInstance().getUser();
        return user != null ? String.valueOf(user.getUid()) : "";
    }

    @JavascriptInterface
    public void quit() {
        if (quitListener != null) {
            // A null listener turns quit into a no-op.
            quitListener.onQuit();
        }
    }

    @JavascriptInterface
    public void recharge() {
        Context context = contextRef.get();
        if (context != null) {
            context.startActivity(WalletActivity.createIntent(context, false));
        }
    }

    public interface OnQuitListener {
        void onQuit();
    }

}
