/*
 * Implements ViewBinding for a RelativeLayout-rooted layout, and getRoot returns whatever the
 * private rootView field holds.
 */
package com.tt.tomato.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 直播页-基类ViewBinding
 */
public final class FragmentBaseLivePageBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
