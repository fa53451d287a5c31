/*
 * Implements ViewBinding for a layout whose root is a SwipeRefreshLayout, and getRoot returns the
 * private rootView field unchanged.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 管理ViewBinding
 */
public final class FragmentAdminBinding implements ViewBinding {
    @NonNull
    private SwipeRefreshLayout rootView;

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

}
