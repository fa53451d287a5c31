/*
 * Implements ViewBinding for a layout with a LinearLayout root, and getRoot returns the value of
 * the private rootView field.
 */
package com.tt.tomato.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 直播收益-基类ViewBinding
 */
public final class FragmentBaseLiveRevenueBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
