/*
 * Exposes the LinearLayoutCompat root of a dialog layout through the ViewBinding interface and
 * holds no child view references.
 */
package com.tt.tomato.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class DialogMultiGuestliveBinding implements ViewBinding {
    @NonNull
    private LinearLayoutCompat rootView;

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
