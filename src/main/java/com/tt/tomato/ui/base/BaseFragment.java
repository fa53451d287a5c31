/*
 * Base fragment with a fixed setup order: onCreate reapplies the hidden state saved under
 * is_hidden and then calls initArguments, and onCreateView inflates the layout, calls initViews,
 * sets viewCreated and calls initData. Hide and show changes and the user visible hint both lead
 * to onVisible or onInvisible. It also owns one lazily created loading dialog, shown in the child
 * fragment manager, that can show a result and close itself a second later.
 */
package com.tt.tomato.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.LoadingDialog;
import com.tt.tomato.util.LogUtil;

public abstract class BaseFragment extends Fragment {

    /**
     * Set true after initViews and before initData; it is never set back to false here.
     */
    protected boolean viewCreated;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reapplies the hidden flag saved in onSaveInstanceState through this fragment's manager;
        // with no saved state nothing changes.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("is_hidden");
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // commit is asynchronous, so the hide or show takes effect after onCreate returns.
            ft.commit();
        }
        initArguments(savedInstanceState);
    }

    protected abstract void initArguments(@Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = this.inflateContentView(inflater, container);
        this.initViews(contentView);
        // initData runs after this flag is set but before the view is returned to the framework.
        this.viewCreated = true;
        this.initData();
        return contentView;
    }

    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(this.getLayoutId(), container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            this.onInvisible();
        } else {
            this.onVisible();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("is_hidden", isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can arrive before onCreateView, in which case onVisible or onInvisible
        // runs while viewCreated is still false.
        if (this.getUserVisibleHint()) {
            this.onVisible();
        } else {
            this.onInvisible();
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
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

    /**
     * Same pattern as the activity: created once, with cancel flags fixed at creation, and cleared
     * by its own destroy observer.
     */
    public void showLoading(String message, boolean cancelable) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog();
            this.loadingDialog.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    setLoadingDialog(BaseFragment.this, null);
                }
            });
            this.loadingDialog.setCancelable(cancelable);
            this.loadingDialog.setBackCancelable(cancelable);
        }
        if (!this.loadingDialog.isAdded()) {
            try {
                this.loadingDialog.setArguments(LoadingDialog.createArguments(message));
                // Shown in the child fragment manager, so the dialog belongs to this fragment and
                // not to its activity.
                this.loadingDialog.show(getChildFragmentManager(), "BaseFragment");
            } catch(Exception e){
                LogUtil.logError("BaseFragment", e.getMessage());
            }
        }
    }

    /**
     * Acts only while isLoadingDialogShown holds; after 1000 ms the delayed task checks again and
     * dismisses the dialog.
     */
    public void showMessageThenDismiss(String message, boolean isSucceed) {
        if(this.isLoadingDialogShown()) {
            if(isSucceed) {
                this.loadingDialog.showSucceed(message);
            }else {
                this.loadingDialog.showFailed(message);
            }
            new Handler().postDelayed(this::dismissLoadingDialog, 1000);
        }
    }

    public void showMessage(int messageId, boolean isSucceed) {
        this.showMessageThenDismiss(getString(messageId), isSucceed);
    }

    public void showDefaultLoading() {
        this.showLoading();
    }

    public void dismissLoading() {
        if(this.isLoadingDialogShown()) {
            this.loadingDialog.dismissAllowingStateLoss();
        }
    }

    static void setLoadingDialog(BaseFragment fragment, LoadingDialog loadingDialog) {
        fragment.loadingDialog = loadingDialog;
    }

    private boolean isLoadingDialogShown() {
        // Requires the dialog not to be detached and this fragment to still have a fragment
        // manager; unlike the activity version, it does not check isAdded.
        return this.loadingDialog != null && !this.loadingDialog.isDetached() && this.getFragmentManager() != null;
    }

    private void dismissLoadingDialog() {
        if(this.isLoadingDialogShown()) {
            this.loadingDialog.dismissAllowingStateLoss();
        }
    }

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    protected abstract void initData();

}
