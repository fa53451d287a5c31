package com.tt.tomato.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.LoadingDialog;
import com.tt.tomato.util.LogUtil;

/**
 * Depends on androidx fragment, adding lazy ability to the fragment.
 */
public abstract class LazyFragment extends Fragment {

    /**
     * Use frame container which can be also visible lazily
     * @see LazyFragment#isLazyParentEnabled()
     */
    private FrameLayout lazyParent;

    /**
     * indicates if this fragment is user visible which is needed for lazy state checking
     */
    protected boolean userVisible;

    /**
     * indicates if its view is created and ready which is needed for lazy state checking
     */
    protected boolean viewCreated;

    /**
     * indicates if already has lazy loaded
     */
    protected boolean lazyLoaded;

    private LoadingDialog loadingDialog;

    /**
     * Dismiss the progress dialog if shown
     */
    private void dismissLoadingIfShown() {
        if (isLoadingDialogActive()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation, the hidden state saved under "is_hidden" in onSaveInstanceState is
        // applied again, so a fragment that was hidden comes back hidden. The key must match the
        // one written there.
        if (savedInstanceState != null) {
            boolean hidden = savedInstanceState.getBoolean("is_hidden");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (hidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
        // Runs after the hidden state is queued and before any view exists, so initData must not
        // touch views.
        initData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container);
        // Re-read the hint here so userVisible matches the current hint when the view is rebuilt.
        userVisible = getUserVisibleHint();
        // With a lazy parent, viewCreated stays false until the real content is inflated, here if
        // already visible or later in setUserVisibleHint, so onResume cannot trigger loadLazyData
        // before that.
        if (isLazyParentEnabled()) {
            viewCreated = false;
            // Stays null if the layout has no lazy_parent id; setUserVisibleHint then never
            // inflates the content.
            lazyParent = contentView.findViewById(R.id.lazy_parent);
            if (userVisible && lazyParent != null) {
                initLazyView(inflater.inflate(getContentLayoutId(), lazyParent));
                viewCreated = true;
            }
        } else {
            initLazyView(contentView);
            viewCreated = true;
        }
        return contentView;
    }

    /**
     * Create the container view which may be empty by default.
     * Overriding this method to use custom layout.
     * @return The fragment layout view assembly.
     */
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With a lazy parent, only the shell layout is inflated here. The content layout goes into
        // lazy_parent later. attachToRoot is false because the fragment manager adds the view to
        // the container.
        return inflater.inflate(isLazyParentEnabled() ? R.layout.fragment_layout_lazy :
                getContentLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // lazyLoaded is kept, so a rebuilt view does not load again unless shouldReload returns
        // true.
        viewCreated = false;
        lazyParent = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // For show and hide transactions, visibility comes from the hidden state, not from the
        // user visible hint.
        userVisible = !hidden;
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a fragment that is already visible with its view ready. With shouldReload it
        // loads again on every resume.
        tryLazyLoad();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before super so it is part of the saved state that onCreate reads back.
        outState.putBoolean("is_hidden", isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Inflates at most once per view: viewCreated is set true below and is cleared only in
        // onDestroyView. lazyParent is null before onCreateView.
        if (!viewCreated && isLazyParentEnabled() && lazyParent != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With a non-null root and no attach flag, inflate attaches to lazyParent and returns
            // lazyParent, not the inflated child. initLazyView therefore receives the container.
            View contentView = inflater.inflate(getContentLayoutId(), lazyParent);
            initLazyView(contentView);
            viewCreated = true;
        }
        tryLazyLoad();
    }

    /**
     * Check if the content view should be inflated lazily.
     * If <code>true</code> is returned, an empty "lazy_parent" container is created first and
     * the content layout is inflated into it, with {@link #initLazyView} called, only when
     * {@link #setUserVisibleHint(boolean)} is called.
     * @return lazy viewable
     */
    protected boolean isLazyParentEnabled() {
        return false;
    }

    /**
     * returns true if reloading is needed for this lazy fragment.
     * By default, only loads data once after its view is created.
     * Override this to reload data of this fragment whenever visible.
     */
    protected boolean shouldReload() {
        return false;
    }

    /**
     * Try to lazy load
     */
    protected void tryLazyLoad() {
        // lazyLoaded is set only after loadLazyData returns. If it throws, the flag stays false
        // and the next call tries again.
        if (shouldLoadLazy()) {
            loadLazyData();
            lazyLoaded = true;
        }
    }

    /**
     * Determine whether to load data lazily.
     * @return true if should be and provide lazy loading, vice versa
     */
    private boolean shouldLoadLazy() {
        // All must hold: view ready, visible, and either never loaded or reload requested.
        // Example: loaded once with shouldReload false gives false on every later resume.
        return viewCreated && userVisible && (!lazyLoaded || shouldReload());
    }

    /**
     * Load fragment data lazily if should.
     * @see #shouldReload()
     */
    protected abstract void loadLazyData();

    /**
     * Initialize data before view created
     * @param savedInstanceState bundle instance if re-created
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Returns the layout resource id of the fragment content.
     * @return the content layout id
     */
    protected abstract int getContentLayoutId();

    /**
     * Initialize the view lazily, like the assembly of the views.
     * @param contentView base content view
     */
    protected abstract void initLazyView(View contentView);

    /**
     * Do something that shows the loading and pops up the progress dialog
     *
     * @param isCancelable should popup can be cancelled by back button
     * @param text loading tip text
     */
    public void showLoadingDialog(String text, boolean isCancelable) {
        // The cancelable flags are applied only when the dialog is first created. Later calls with
        // a different isCancelable keep the first values.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelable);
        }
        // Nothing happens while the dialog is already added, including a change of text, so
        // repeated calls do not stack dialogs.
        if (!loadingDialog.isAdded()) {
            try {
                loadingDialog.setArguments(LoadingDialog.createArguments(text));
                loadingDialog.show(getChildFragmentManager(), "LazyFragment");
            } catch (Exception e) {
                // Show failures are only logged. The caller gets no signal.
                LogUtil.logError("LazyFragment", e.getMessage());
            }
        }
    }

    /**
     * Dismiss the progress dialog if shown
     */
    public void dismissLoadingDialog() {
        if (isLoadingDialogActive()) {
            try {
                loadingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtil.logError("LazyFragment", e.getMessage());
            }
        }
    }

    /**
     * Check if the loading dialog is present
     *
     * @return true if present
     */
    private boolean isLoadingDialogActive() {
        // True only when the dialog exists, is not detached, and this fragment still has a
        // fragment manager.
        return loadingDialog != null && !loadingDialog.isDetached()
                && getFragmentManager() != null;
    }

    /**
     * Do something that shows the loading and pops up the progress dialog
     *
     * @param isCancelable should popup can be canceled with the 'back'
     */
    public void showLoadingWithCancel(int message, boolean isCancelable) {
        showLoadingDialog(getString(message), isCancelable);
    }

    /**
     * Do something that shows the loading and pops up the progress dialog
     *
     * @param message loading tip copy text
     */
    public void showLoading(int message) {
        showLoadingWithCancel(message, true);
    }

    /**
     * Do something that shows the loading and pops up the progress dialog
     */
    public void showDefaultLoading() {
        showLoading(R.string.loading);
    }

    /**
     * Shows a success or failure message on the loading dialog and dismisses it after a second
     *
     * @param message    message tips content
     * @param isSuccess  is the operation succeeded
     */
    public void showLoadingMessage(String message, boolean isSuccess) {
        if (isLoadingDialogActive()) {
            if (isSuccess) {
                loadingDialog.showSucceed(message);
            } else {
                loadingDialog.showFailed(message);
            }

            // new Handler() uses the calling thread's looper, so this must run on a looper thread.
            // After 1000 ms, the dismissal checks isLoadingDialogActive again.
            new Handler().postDelayed(
                    this::dismissLoadingIfShown,
                    1000L);
        }
    }
}
