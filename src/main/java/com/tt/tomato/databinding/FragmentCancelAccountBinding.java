/*
 * Implements ViewBinding for a layout rooted in a ConstraintLayout, and getRoot returns whatever
 * the private rootView field holds.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 注销账户ViewBinding
 */
public final class FragmentCancelAccountBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
