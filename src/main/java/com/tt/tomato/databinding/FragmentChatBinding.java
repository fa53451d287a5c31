/*
 * Implements ViewBinding for a layout whose root is a LinearLayoutCompat, and getRoot returns the
 * private rootView field unchanged.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * 聊天ViewBinding
 */
public final class FragmentChatBinding implements ViewBinding {
    @NonNull
    private LinearLayoutCompat rootView;

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

}
