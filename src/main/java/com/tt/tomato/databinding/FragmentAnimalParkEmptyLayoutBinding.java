/*
 * Implements ViewBinding for a FrameLayout-rooted layout, and getRoot returns whatever the private
 * rootView field currently holds.
 */
package com.tt.tomato.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 动物园无数据的占位视图ViewBinding
 */
public final class FragmentAnimalParkEmptyLayoutBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

}
