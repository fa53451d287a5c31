/*
 * Implements ViewBinding for a layout with a RelativeLayout root, and getRoot returns the value
 * held in the private rootView field.
 */
package com.tt.tomato.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 第二种动物园-结果ViewBinding
 */
public final class FragmentAnimalParkResult2LayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
