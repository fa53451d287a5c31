/*
 * Holds a SwipeRefreshLayout in rootView and returns it from getRoot, the single method the
 * ViewBinding interface requires.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentHotLiveBinding implements ViewBinding {
    @NonNull
    private SwipeRefreshLayout rootView;

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
