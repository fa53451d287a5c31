/*
 * Base activity that fixes one startup order for every screen: it wraps the context for the chosen
 * language, adjusts restored fragment state, finishes duplicate launcher starts, styles the status
 * and navigation bars, sets the content view, then calls the subclass hooks for title bar, extras,
 * views and data in that order. It also owns one lazily created loading dialog that shows
 * progress, can switch to a success or failure message and closes itself a second later,
 * optionally finishing the activity. A debug overlay is shown on attach and on each resume.
 */
package com.tt.tomato.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.ResponseCode;
import com.tt.tomato.ui.widget.LoadingDialog;
import com.tt.tomato.ui.widget.toolbar.ActivityExtKt;
import com.tt.tomato.util.BarUtils;
import com.tt.tomato.util.DebugProperty;
import com.tt.tomato.util.FragmentStateFixer;
import com.tt.tomato.util.LanguageUtil;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.XStatusBarHelper;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created by the first showLoading and cleared by the dialog's own lifecycle observer when it
     * is destroyed, so a later call builds a new one.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.wrapContext(newBase));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugProperty.INSTANCE.show(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.logError("AppStartTask", "BaseActivity::onCreate()");
        // Called before super.onCreate, which restores fragments from savedInstanceState; keep
        // this order.
        FragmentStateFixer.INSTANCE.fixRestoredState(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // super.onCreate has already run, which the framework requires even for an activity that
        // finishes at once; returning here skips layout and all subclass hooks.
        if(shouldFinishDuplicateLaunch()) {
            finish();
            return;
        }
        setStatusBarTransparent();
        boolean isLightMode = isLightStatusBar();
        BarUtils.setStatusBarLightMode(this, isLightMode);
        BarUtils.setNavBarColor(this, isLightMode ? Color.WHITE : Color.BLACK);
        // A non-null view from createContentView takes precedence over getLayoutId.
        View view = createContentView();
        if(view == null) {
            setContentView(getLayoutId());
        }else {
            setContentView(view);
        }
        // Hook order is part of the contract: extras are read before views are built, and data
        // loads last, once views exist.
        initTitleBar();
        initExtras(savedInstanceState);
        initViews();
        loadData();
        LogUtil.logError("AppStartTask", "BaseActivity::onCreate()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog, if one is still held, after the base class has run its own
        // destroy.
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugProperty.INSTANCE.show(this);
    }

    protected void setStatusBarTransparent() {
        XStatusBarHelper.setActivityStatusBarLightMode(this, true);
    }

    protected boolean isLightStatusBar() {
        return true;
    }

    public void showMessage(String message, boolean isSucceed) {
        this.showMessageThenDismiss(message, isSucceed, false);
    }

    public void showMessage(int messageId, boolean isSucceed) {
        this.showMessageThenDismiss(this.getString(messageId), isSucceed, false);
    }

    // A failed response's code, shown by its message.
    public void showMessage(ResponseCode code, boolean isSucceed) {
        this.showMessage(code == null ? null : code.getMessage(), isSucceed);
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void showLoading() {
        this.showLoading(R.string.loading);
    }

    public void showLoading(int messageId) {
        this.showLoading(messageId, true);
    }

    public void showLoading(int messageId, boolean cancelable) {
        this.showLoading(this.getString(messageId), cancelable);
    }

    public void showLoading(String message, boolean cancelable) {
        // The cancel flags are applied only when the dialog is first created; later calls reuse
        // that setting whatever flag they pass.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog();
            this.loadingDialog.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Clears the field once the dialog is destroyed, so the next showLoading
                    // creates a new dialog and does not reuse a destroyed one.
                    setLoadingDialog(BaseActivity.this, null);
                }
            });
            this.loadingDialog.setCancelable(cancelable);
            this.loadingDialog.setBackCancelable(cancelable);
        }
        // If the dialog is already added, the call does nothing, and the new message is not shown.
        if (!this.loadingDialog.isAdded()) {
            try {
                this.loadingDialog.setArguments(LoadingDialog.createArguments(message));
                // Any exception while showing is logged and not rethrown.
                this.loadingDialog.show(this.getSupportFragmentManager(), "BaseActivity");
            } catch(Exception e){
                LogUtil.logError("BaseActivity", e.getMessage());
            }
        }
    }

    /**
     * Does nothing unless the loading dialog is showing, so the message is then dropped; otherwise
     * the dialog shows the result, closes 1000 ms later and, if finishIfNeeded, the activity
     * finishes.
     */
    public void showMessageThenDismiss(String message, boolean isSucceed, boolean finishIfNeeded) {
        if(this.isLoadingDialogShown()) {
            if(isSucceed) {
                this.loadingDialog.showSucceed(message);
            }else {
                this.loadingDialog.showFailed(message);
            }
            // Handler() binds to the calling thread's looper, so this must run on a thread with
            // one, normally the main thread; the delayed task checks again and leaves a dialog
            // that has already closed alone.
            new Handler().postDelayed(() -> this.dismissLoadingDialog(finishIfNeeded), 1000);
        }
    }

    public void dismissLoading() {
        if(this.isLoadingDialogShown()) {
            this.loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void hideLoading() {
        this.dismissLoading();
    }

    public void showDefaultLoading() {
        this.showLoading();
    }

    public void showMessageRes(int messageId, boolean isSucceed) {
        this.showMessage(messageId, isSucceed);
    }

    public void showToast(int messageId, boolean isSucceed) {
        this.showMessage(messageId, isSucceed);
    }

    static void setLoadingDialog(BaseActivity activity, LoadingDialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
    }

    private boolean isLoadingDialogShown() {
        // A finishing activity counts as having no dialog shown.
        return this.loadingDialog != null && this.loadingDialog.isAdded() && !this.isFinishing();
    }

    private void dismissLoadingDialog(boolean finishIfNeeded) {
        if(this.isLoadingDialogShown()) {
            this.loadingDialog.dismissAllowingStateLoss();
            // The isDestroyed check stops finish being called on an activity that was torn down
            // during the one-second delay.
            if(finishIfNeeded && !this.isDestroyed()) {
                this.finish();
            }
        }
    }

    /**
     * True when this activity is not the root of its task yet was started by a MAIN intent with
     * the LAUNCHER category, so a launcher start onto an existing task closes this extra copy.
     */
    protected boolean shouldFinishDuplicateLaunch() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                return true;
            }
        }
        return false;
    }

    /**
     *
     * create content view dynamically
     * @return null to use getLayoutId()
     */
    protected View createContentView() {
        return null;
    }

    protected void initTitleBar() {
        // Subclasses change the title bar and back button by overriding isTitleBarEnabled or
        // isBackEnabled; both default to true.
        ActivityExtKt.applyInsetsPadding(this, this.isTitleBarEnabled(), this.isBackEnabled());
    }

    protected Boolean isTitleBarEnabled() {
        return true;
    }

    protected Boolean isBackEnabled() {
        return true;
    }

    protected abstract void initExtras(@Nullable Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void loadData();

    protected abstract int getLayoutId();
}
