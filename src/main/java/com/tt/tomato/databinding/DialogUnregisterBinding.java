/*
 * Implements ViewBinding for a layout whose root is a ConstraintLayout, and getRoot simply returns
 * the stored private rootView field.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 注销账户ViewBinding
 */
public final class DialogUnregisterBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
